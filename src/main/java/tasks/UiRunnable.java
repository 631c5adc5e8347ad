/*
 * Drives the player's progress loop on uiHandler every 200 ms. It also adds whole seconds of real
 * playing time to activity.timePlaying.
 */
package tasks;

import android.os.SystemClock;

import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;

// 진행 루프 (재생한 초도 센다)
public final class UiRunnable implements Runnable {
    private final FullscreenVideoPlayerActivity activity;
    private long playedMs;

    public UiRunnable(int kind, FullscreenVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.player != null && activity.progressSeekbar != null) {
            long now = SystemClock.elapsedRealtime();
            // lastUpdateTime advances even while paused, so paused time is never counted later. A
            // value of 0 means there was no previous tick.
            if (activity.player.isPlaying() && activity.lastUpdateTime > 0) playedMs += now - activity.lastUpdateTime;
            activity.lastUpdateTime = now;
            activity.timePlaying += (int) (playedMs / 1000);
            // Only whole seconds move over: 1150 ms adds 1 to timePlaying and keeps 150 for the
            // next tick.
            playedMs %= 1000;
            activity.onPlaybackProgress(false, activity.player.getCurrentPosition());
        }
        // The runnable reposts itself even before a player exists, so the loop keeps polling until
        // setup is done.
        activity.uiHandler.postDelayed(this, 200);
    }
}
