/*
 * Handles a chosen option in the settings sheet: kind 0 picks a subtitle language and any other
 * kind picks a playback speed. Both then pass the dialog to handleDialogAction.
 */
package player;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;

import util.CommonUtil;

// 선택 항목: 0 자막 언어 (1부터), 1 재생 속도
public final class OptionClickListener implements View.OnClickListener {
    private final FullscreenVideoPlayerActivity activity;
    private final int index;
    private final int mode;
    private final BottomSheetDialog dialog;
    private final int kind;

    public OptionClickListener(FullscreenVideoPlayerActivity activity, int index, int mode, BottomSheetDialog dialog, int kind) {
        this.activity = activity;
        this.index = index;
        this.mode = mode;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // index is 1-based here, so index 1 reads languages[0]. Subtitles are then reloaded
            // for the new language code.
            activity.currentLanguage = CommonUtil.getLanguageCode((String) activity.languages.get(index - 1));
            VideoEventObserver.loadSubtitles(activity);
        } else {
            activity.currentSpeedDouble = (Double) FullscreenVideoPlayerActivity.SPEED_VALUES.get(index);
            activity.player.setPlaybackSpeed(activity.currentSpeedDouble.floatValue());
            // The label uses Double's toString, so 1.25 shows "X 1.25" and 1.0 shows "X 1.0".
            activity.currentSpeed.setText("X " + activity.currentSpeedDouble);
        }
        activity.handleDialogAction(mode, dialog);
    }
}
