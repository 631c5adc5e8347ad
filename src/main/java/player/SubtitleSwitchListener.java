/*
 * Applies the subtitle switch to the activity flag and saves it in PlayerPreferences. Turning
 * subtitles off hides the text at once with alpha 0; turning them on leaves the alpha as it is.
 */
package player;

import android.widget.CompoundButton;

import helpers.PlayerPreferences;
import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;

// 자막 켜기/끄기 (설정에 저장)
public final class SubtitleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final FullscreenVideoPlayerActivity activity;

    public SubtitleSwitchListener(int kind, FullscreenVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.subtitleEnabled = checked;
        PlayerPreferences.getInstance().setSubtitleEnabled(checked);
        if (!checked) activity.binding.subtitleText.setAlpha(0.0f);
    }
}
