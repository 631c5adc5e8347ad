/*
 * Shows a non-cancelable notice dialog whenever the bookmark adapter it watches reports a full
 * data change and holds no items, reading the adapter, context and activity through the fragment
 * it was built with.
 */
package io.zenderen.zenderen.fragment;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import io.zenderen.fnc.R;

import listeners.IndexedClickListener;

public final class EmptyBookmarkObserver extends RecyclerView.AdapterDataObserver {
    public final MemberBookmarkFragment fragment;
    public EmptyBookmarkObserver (MemberBookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onStateRestorationPolicyChanged() {
    }

    // Shows a notice dialog when the bookmark list is empty
    @Override
    public final void onChanged() {
        // Runs only on a whole-set change such as notifyDataSetChanged; item-range notifications
        // do not reach this method.
        if (fragment.adapter.getItemCount() == 0) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fragment.activity);
            String emptyMsg = fragment.requireContext().getString(R.string.bookmark_empty);
            alertBuilder.setMessage(emptyMsg);
            alertBuilder.setPositiveButton(fragment.activity.getResources().getString(R.string.btn_confirm),
                    new IndexedClickListener(1, this));
            // Back presses and outside taps are ignored, so the confirm button is the only way to
            // close the dialog.
            alertBuilder.setCancelable(false);
            alertBuilder.show();
        }
    }
}
