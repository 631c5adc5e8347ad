/*
 * Seek buttons that move playback by ten seconds, clamped to the track, through
 * ProgressSeekListener.seek.
 */
package listener;

import android.view.View;

import io.zenderen.zenderen.activity.SmartPhotoCardPlayerActivity;

// 1: 10초 뒤로, 0: 10초 앞으로
public final class ControlClickListener implements View.OnClickListener {
    public final SmartPhotoCardPlayerActivity activity;
    public final int selector;

    public ControlClickListener(SmartPhotoCardPlayerActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        if (activity.player == null) return;
        // Selector 1 goes back and any other value goes forward; at 4000 ms, back gives -6000,
        // which is clamped to 0 below.
        long position = activity.player.getCurrentPosition() + (selector == 1 ? -10000 : 10000);
        ProgressSeekListener.seek(activity, Math.max(0, Math.min(position, activity.player.getDuration())));
    }
}
