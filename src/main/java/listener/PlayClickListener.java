/*
 * Play/pause and next-item buttons of the card player; clicks are ignored until the player exists.
 */
package listener;

import android.view.View;

import io.zenderen.zenderen.activity.SmartPhotoCardPlayerActivity;

// 0: 재생/일시정지, 1: 다음 곡
public final class PlayClickListener implements View.OnClickListener {
    public final SmartPhotoCardPlayerActivity activity;
    public final int selector;

    public PlayClickListener(SmartPhotoCardPlayerActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        if (activity.player == null) return;
        if (selector == 1) {
            activity.player.seekToNextMediaItem();
        } else if (activity.player.isPlaying()) {
            activity.player.pause();
        } else {
            activity.player.play();
        }
    }
}
