package player;

import java.util.TimerTask;

import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;

import util.CommonUtil;

// 취침 타이머 1초: 남은 시간, 0 이면 끝내고 일시정지
public final class PlayerTimerTask extends TimerTask {
    private final FullscreenVideoPlayerActivity a;

    public PlayerTimerTask(int kind, FullscreenVideoPlayerActivity activity) {
        this.a = activity;
        activity.sleepTimerTask = this;
    }

    @Override
    public void run() {
        int left = a.appController.sleepRemaining--;
        a.runOnUiThread(() -> {
            if (left > 0) {
                a.timerLabel.setText(CommonUtil.formatTime(left));
                return;
            }
            new PanelClickListener(a, 7).onClick(null);
            a.player.pause();
        });
    }
}
