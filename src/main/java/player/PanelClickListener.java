/*
 * Side panel buttons: kind 8 closes the panel through handleDialogAction(10000, null), and any
 * other kind cancels the sleep timer.
 */
package player;

import android.view.View;

import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;

// 옆 패널: 7 취침 타이머 취소, 8 패널 닫기
public final class PanelClickListener implements View.OnClickListener {
    private final FullscreenVideoPlayerActivity activity;
    private final int kind;

    public PanelClickListener(FullscreenVideoPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 8) {
            activity.handleDialogAction(10000, null);
            return;
        }
        // The timer is cancelled in AppController, then the timer label is hidden and cleared and
        // the settings page is switched back.
        activity.appController.cancelSleepTimer();
        activity.hideTimerLabel.setVisibility(View.GONE);
        activity.timerLabel.setText("");
        activity.setSettingsPage(false);
    }
}
