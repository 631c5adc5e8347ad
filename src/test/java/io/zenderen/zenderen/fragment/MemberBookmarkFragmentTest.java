/*
 * Tests the member bookmark list, which pages its data from the stub server: fan01's bookmarks
 * arrive 20 per page, 45 in all, and fan02 has none. show() builds MainActivity, places the
 * fragment, and returns only after the first page has loaded, so every test starts on page 1.
 * Scrolling drives the later page loads, and leaving and coming back recreates the view and
 * restarts paging.
 */
package io.zenderen.zenderen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.zenderen.fnc.R;
import io.zenderen.zenderen.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class MemberBookmarkFragmentTest {
    private MemberBookmarkFragment show(String member) throws Exception {
        Host.start(member);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MemberBookmarkFragment fragment = new MemberBookmarkFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        // Both conditions are needed: the adapter has to exist, and loading has to be back to
        // false after the first request.
        assertTrue(Host.await(() -> fragment.adapter != null && !fragment.loading, 5000));
        return fragment;
    }

    @Test
    public void showsTheFirstPageAndLoadsTheNextOnesWhileScrolling() throws Exception {
        MemberBookmarkFragment fragment = show("fan01");
        assertEquals(20, fragment.adapter.getItemCount());
        assertTrue(fragment.pageState.hasMore);
        RecyclerView list = fragment.binding.recyclerView;
        assertTrue(Host.await(() -> list.getChildCount() > 0, 2000));
        TextView title = list.getChildAt(0).findViewById(R.id.bookmarkTitle);
        assertEquals("Intro #1", title.getText().toString());

        // 끝까지 조금씩 내리면 2, 3쪽을 읽고 마지막 쪽에서 멈춘다
        while (Host.await(() -> !fragment.loading && list.canScrollVertically(1), 2000)) list.scrollBy(0, 20);
        // 45 items over 3 pages means that the last page held 5 items, after which hasMore is
        // false.
        assertEquals(45, fragment.items.size());
        assertEquals(45, fragment.adapter.getItemCount());
        assertEquals(3, fragment.page);
        assertFalse(fragment.pageState.hasMore);
        // A list with items is expected to show no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aJumpPastTheThresholdLoadsTheNextPageAndAReturningViewStartsAtPageOne() throws Exception {
        MemberBookmarkFragment fragment = show("fan01");
        RecyclerView list = fragment.binding.recyclerView;
        assertTrue(Host.await(() -> list.getChildCount() > 0, 2000));
        // Jumping to item 19, the last one on page 1, must bring page 2 and give 40 items, even
        // though nothing was scrolled through in between.
        list.scrollToPosition(19);
        assertTrue(Host.await(() -> fragment.items.size() == 40 && !fragment.loading, 5000));

        // 맨 위에서 다른 화면에 갔다가 돌아오면 목록을 1쪽부터 다시 읽는다
        list.scrollToPosition(0);
        // The list is back at the top before leaving, so the reload on return starts from this
        // position.
        assertTrue(Host.await(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0, 2000));
        FragmentManager manager = fragment.getParentFragmentManager();
        manager.beginTransaction().replace(R.id.fragmentContainer, new Fragment()).addToBackStack(null).commit();
        // binding becomes null once the replace has destroyed the fragment's view.
        assertTrue(Host.await(() -> fragment.binding == null, 2000));
        manager.popBackStack();
        // When the view is rebuilt, paging restarts: page is 1 and items hold 20 entries, and the
        // 40 loaded before are dropped.
        assertTrue(Host.await(() -> fragment.binding != null && fragment.binding.recyclerView.getAdapter() != null && !fragment.loading, 5000));
        assertEquals(1, fragment.page);
        assertEquals(20, fragment.items.size());
        assertEquals("Intro #1", fragment.items.get(0).title);
    }

    @Test
    public void anEmptyListShowsANoticeThatTheButtonCloses() throws Exception {
        // fan02 has no bookmarks, so the notice appears and is not cancelable by back or by
        // touching outside it.
        show("fan02");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("즐겨찾기한 항목이 없습니다.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled for 200 ms after the click before the dialog is checked as closed.
        Host.await(() -> false, 200);
        assertFalse(dialog.isShowing());
    }
}
