/*
 * Seeks when the user releases the progress bar, and provides the shared seek routine that other
 * controls call.
 */
package listener;

import android.widget.SeekBar;

import io.zenderen.zenderen.activity.SmartPhotoCardPlayerActivity;

// 진행 바를 놓은 위치로 이동
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SmartPhotoCardPlayerActivity activity;

    public ProgressSeekListener(SmartPhotoCardPlayerActivity activity) {
        this.activity = activity;
    }

    // 이동한 위치에서 자막을 다시 찾는다 (nextCaptionIndex -1)
    public static void seek(SmartPhotoCardPlayerActivity activity, long position) {
        // Setting both indices to -1 and alpha to 0 hides the old caption at once, so captions are
        // looked up again from the new position.
        activity.currentCaptionIndex = -1;
        activity.nextCaptionIndex = -1;
        activity.binding.captionTxt.setAlpha(0);
        activity.updateProgress(true, position);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.player == null || activity.player.getDuration() <= 0) return;
        // Progress is read as a percentage: 200000 ms at 25 gives 200000*25/100 = 50000, and
        // multiplying first keeps precision. An unknown or zero duration returns early above.
        seek(activity, activity.player.getDuration() * seekBar.getProgress() / 100);
    }
}
