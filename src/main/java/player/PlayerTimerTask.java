package player;

import android.view.View;

import java.util.TimerTask;

import com.bumptech.glide.e_2;
import io.zenderen.zenderen.common.AppController;
import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;

// 취침 타이머 1초마다: 남은 시간을 보이고, 0 이 되면 재생을 멈춘다
public final class PlayerTimerTask extends TimerTask {
    private final FullscreenVideoPlayerActivity a;

    public PlayerTimerTask(int kind, FullscreenVideoPlayerActivity activity) {
        this.a = activity;
        activity.sleepTimerTask = this;
    }

    @Override
    public void run() {
        AppController controller = a.appController;
        int left = controller.sleepRemaining--;
        a.runOnUiThread(() -> {
            if (left > 0) {
                a.timerLabel.setText(e_2.g(left, "MSS"));
                return;
            }
            controller.cancelSleepTimer();
            if (a.player != null) a.player.pause();
            a.hideTimerLabel.setVisibility(View.GONE);
            a.timerLabel.setText("");
            a.setSettingsPage(false);
        });
    }
}
