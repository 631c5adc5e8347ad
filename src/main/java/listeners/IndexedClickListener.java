/*
 * Index-driven click handler shared by a dialog and the video player's sleep timer buttons; the
 * owner is stored as an Object and cast when a view is clicked.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;

import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;
import io.zenderen.zenderen.fragment.EmptyBookmarkObserver;

// 번호로 고르는 클릭 리스너 (1: 알림 대화상자 닫기; 동영상: index 번째 취침 타이머 시간)
public final class IndexedClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final int index;
    public final Object owner;

    public IndexedClickListener(int index, EmptyBookmarkObserver owner) {
        this.index = index;
        this.owner = owner;
    }

    /**
     * kind is not stored. Only instances made here may receive view clicks, since onClick(View)
     * casts owner to FullscreenVideoPlayerActivity.
     */
    public IndexedClickListener(int index, int kind, FullscreenVideoPlayerActivity activity) {
        this.index = index;
        this.owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (index == 1) dialog.dismiss();
    }

    @Override
    public final void onClick(View view) {
        FullscreenVideoPlayerActivity activity = (FullscreenVideoPlayerActivity) owner;
        activity.appController.sleepTimerEnabled = true;
        // Minutes from TIMER_MINUTES become seconds, so an entry of 30 gives 1800.
        activity.appController.sleepRemaining = (Integer) FullscreenVideoPlayerActivity.TIMER_MINUTES.get(index) * 60;
        activity.startHideTimer();
        activity.setSettingsPage(true);
    }
}
