/*
 * Double-tap seeking on the video: side 0 goes back ten seconds and any other side goes forward,
 * clamped to the track.
 */
package player;

import android.view.GestureDetector;
import android.view.MotionEvent;

import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;

// 화면 왼쪽(0)/오른쪽(1) 두 번 누르기: 10초 뒤로/앞으로
public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final FullscreenVideoPlayerActivity activity;
    private final int side;

    public PlayerGestureListener(FullscreenVideoPlayerActivity activity, int side) {
        this.activity = activity;
        this.side = side;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true keeps the rest of the gesture flowing through GestureTouchListener, so
        // the double tap can be detected.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (activity.player == null) return false;
        long position = activity.player.getCurrentPosition() + (side == 0 ? -10000 : 10000);
        // pendingSeek is counted before the progress update; at 5000 ms, side 0 gives -5000, which
        // is clamped to 0.
        activity.pendingSeek++;
        activity.onPlaybackProgress(true, Math.max(0, Math.min(position, activity.player.getDuration())));
        return true;
    }
}
