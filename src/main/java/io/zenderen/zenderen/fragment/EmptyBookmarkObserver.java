package io.zenderen.zenderen.fragment;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import dialog.AlertDialogBuilder;

import io.zenderen.fnc.R;

import listeners.IndexedClickListener;

public final class EmptyBookmarkObserver extends RecyclerView.g_2 {
    public final MemberBookmarkFragment fragment;
    public EmptyBookmarkObserver (MemberBookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void a() {
    }

    // Shows a notice dialog when the bookmark list is empty
    @Override
    public final void b() {
        // The dialog appears only when this returns 0. Any other value shows nothing.
        if (fragment.adapter.c() == 0) {
            AlertDialogBuilder alertBuilder = new AlertDialogBuilder(fragment.activity);
            String emptyMsg = fragment.s().getString(R.string.bookmark_empty);
            alertBuilder.a.f = emptyMsg;
            // The only button is the confirm label, handled by listener index 1 with this
            // observer.
            alertBuilder.f(fragment.activity.getResources().getString(R.string.btn_confirm),
                    new IndexedClickListener(1, this));
            alertBuilder.a.k = false;
            alertBuilder.d();
        }
    }
}
