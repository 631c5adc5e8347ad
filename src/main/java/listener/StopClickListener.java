/*
 * Stop button: pauses, seeks to 0 through ProgressSeekListener.seek and resets the progress
 * display; selector is ignored.
 */
package listener;

import android.view.View;

import io.zenderen.zenderen.activity.SmartPhotoCardPlayerActivity;

// 정지: 처음으로 되돌리고 자막 숨김
public final class StopClickListener implements View.OnClickListener {
    public final SmartPhotoCardPlayerActivity activity;

    public StopClickListener(SmartPhotoCardPlayerActivity activity, int selector) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.player == null) return;
        // Pausing comes before the seek so playback does not run on from 0.
        activity.player.pause();
        ProgressSeekListener.seek(activity, 0);
        activity.resetProgress(false);
    }
}
