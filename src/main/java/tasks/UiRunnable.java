package tasks;

import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;

// 진행 루프 (재생한 초도 센다)
public final class UiRunnable implements Runnable {
    private final FullscreenVideoPlayerActivity a;
    private long playedMs;

    public UiRunnable(int kind, FullscreenVideoPlayerActivity activity) {
        this.a = activity;
    }

    @Override
    public void run() {
        if (a.player != null && a.progressSeekbar != null) {
            long now = android.os.SystemClock.elapsedRealtime();
            if (a.player.isPlaying() && a.lastUpdateTime > 0) playedMs += now - a.lastUpdateTime;
            a.lastUpdateTime = now;
            a.timePlaying += (int) (playedMs / 1000);
            playedMs %= 1000;
            a.onPlaybackProgress(false, a.player.getCurrentPosition());
        }
        a.uiHandler.postDelayed(this, 200);
    }
}
