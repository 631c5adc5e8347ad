/*
 * Clears the caption text when its fade-out animation ends, unless playback is still inside the
 * current caption.
 */
package listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import io.zenderen.zenderen.activity.SmartPhotoCardPlayerActivity;

// 자막 페이드아웃 끝: 그 사이 새 자막이 나오지 않았으면 글자를 비운다
public final class FadeOutListener extends AnimatorListenerAdapter {
    public final SmartPhotoCardPlayerActivity activity;

    public FadeOutListener(SmartPhotoCardPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int index = activity.currentCaptionIndex;
        // The index < 0 test runs first, so captions.get is never called with -1; a null player
        // also clears the text.
        if (index < 0 || activity.player == null || activity.player.getCurrentPosition() > activity.captions.get(index).endTime) {
            activity.binding.captionTxt.setText("");
        }
    }
}
