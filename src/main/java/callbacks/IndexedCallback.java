/*
 * Observer that applies one bookmark page to MemberBookmarkFragment. It appends the page's
 * bookmarks to the fragment's list, records the page, and on the first page creates and attaches
 * the adapter.
 */
package callbacks;

import android.annotation.SuppressLint;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.BookmarkAdapter;

import io.zenderen.zenderen.fragment.EmptyBookmarkObserver;
import io.zenderen.zenderen.fragment.MemberBookmarkFragment;

import model.BookmarkPage;

// 번호로 고르는 LiveData 관찰자 (24: 즐겨찾기 페이지)
public final class IndexedCallback implements Observer<Object> {
    public final int index;
    public final MemberBookmarkFragment fragment;

    public IndexedCallback(int index, MemberBookmarkFragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onChanged(Object value) {
        // Cleared before any check, so a failed or late result still ends the loading state.
        fragment.loading = false;
        // 실패(null)이거나 화면이 이미 사라졌으면 넘김
        if (value == null || fragment.binding == null) return;
        BookmarkPage page = (BookmarkPage) value;
        fragment.pageState = page;
        // Pages accumulate: each result appends, and nothing here clears the list.
        fragment.items.addAll(page.bookmarks);
        // This branch runs only while the RecyclerView has no adapter, so the layout manager and
        // the empty-state observer are set up once per view.
        if (fragment.binding.recyclerView.getAdapter() == null) {
            fragment.adapter = new BookmarkAdapter(fragment.items);
            fragment.binding.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.activity));
            fragment.binding.recyclerView.setAdapter(fragment.adapter);
            fragment.adapter.registerAdapterDataObserver(new EmptyBookmarkObserver(fragment));
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
