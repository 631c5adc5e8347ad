/*
 * Handles two player buttons picked by selector: 0 toggles the caption text and its button label,
 * and any other value shares the card's serial number through a chooser.
 */
package listener;

import android.content.Intent;
import android.view.View;

import io.zenderen.fnc.R;
import io.zenderen.zenderen.activity.SmartPhotoCardPlayerActivity;

// 0: 자막 켜기/끄기, 1: 카드 공유
public final class ActionClickListener implements View.OnClickListener {
    public final SmartPhotoCardPlayerActivity activity;
    public final int selector;

    public ActionClickListener(SmartPhotoCardPlayerActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        if (selector == 0) {
            // INVISIBLE rather than GONE keeps the caption's layout space; the label then names
            // the next action, so it reads off while the caption is shown.
            boolean on = activity.binding.captionTxt.getVisibility() != View.VISIBLE;
            activity.binding.captionTxt.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
            activity.binding.playerCaption.setText(on ? R.string.player_caption_off : R.string.player_caption_on);
        } else {
            // The serial number comes from the activity's "serialnumber" intent extra and is
            // formatted into player_share_text.
            String text = activity.getString(R.string.player_share_text, activity.getIntent().getStringExtra("serialnumber"));
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(Intent.createChooser(send, activity.getString(R.string.player_share)));
        }
    }
}
