/*
 * Counts the sleep timer down by one tick per run. The constructor registers the task on the
 * activity. Each tick either shows the time left or, once it reaches zero, closes the panel and
 * pauses playback.
 */
package player;

import java.util.TimerTask;

import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;

import util.CommonUtil;

// 취침 타이머 1초: 남은 시간, 0 이면 끝내고 일시정지
public final class PlayerTimerTask extends TimerTask {
    private final FullscreenVideoPlayerActivity activity;

    public PlayerTimerTask(int kind, FullscreenVideoPlayerActivity activity) {
        this.activity = activity;
        activity.sleepTimerTask = this;
    }

    @Override
    public void run() {
        // This is a post-decrement, so left holds the value from before this tick. With 1
        // remaining, this tick shows 0:01 and the next one reaches 0 and ends playback.
        int left = activity.appController.sleepRemaining--;
        activity.runOnUiThread(() -> {
            if (left > 0) {
                activity.timerLabel.setText(CommonUtil.formatTime(left));
                return;
            }
            new PanelClickListener(activity, 7).onClick(null);
            activity.player.pause();
        });
    }
}
