package listeners;

import android.view.View;

import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;

// 취침 타이머 항목 (index 번째 시간)
public final class IndexedClickListener implements View.OnClickListener {
    private final int index;
    private final FullscreenVideoPlayerActivity activity;

    public IndexedClickListener(int index, int kind, FullscreenVideoPlayerActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appController.sleepTimerEnabled = true;
        activity.appController.sleepRemaining = (Integer) FullscreenVideoPlayerActivity.TIMER_MINUTES.get(index) * 60;
        activity.startHideTimer();
        activity.setSettingsPage(true);
    }
}
