/*
 * Handles the progress seek bar: touching it expands the controls, and releasing it collapses them
 * and seeks. Dragging alone moves nothing, because onProgressChanged is empty.
 */
package player;

import android.widget.SeekBar;

import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;

// 진행 바: 누르면 펼침, 놓으면 이동
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final FullscreenVideoPlayerActivity activity;

    public ProgressSeekListener(int kind, FullscreenVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.applyExpandedState(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.applyExpandedState(false);
        activity.pendingSeek++;
        // The bar is read as a 0-100 percentage, so with a 90000 ms duration, progress 40 seeks to
        // 36000 ms. getDuration is a long, so the product is computed in long arithmetic.
        activity.onPlaybackProgress(true, activity.player.getDuration() * seekBar.getProgress() / 100);
    }
}
