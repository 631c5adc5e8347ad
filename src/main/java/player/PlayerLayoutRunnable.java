/*
 * Runnable that calls buildProgressSegments on the video player activity; kind is ignored.
 */
package player;

import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;

// 배치가 끝난 뒤 진행 바 구간을 만든다
public final class PlayerLayoutRunnable implements Runnable {
    private final FullscreenVideoPlayerActivity activity;

    public PlayerLayoutRunnable(FullscreenVideoPlayerActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The runnable holds no state of its own and only delegates.
        activity.buildProgressSegments();
    }
}
