/*
 * Supplies the media session queue entries for the card player, one per timeline window, through
 * TimelineQueueNavigator.
 */
package listener;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;

import io.zenderen.fnc.R;
import io.zenderen.zenderen.activity.SmartPhotoCardPlayerActivity;

// 미디어 세션 대기열: 카드 시리얼 번호를 제목으로
public final class MediaSessionCallback extends TimelineQueueNavigator {
    public final SmartPhotoCardPlayerActivity activity;

    public MediaSessionCallback(SmartPhotoCardPlayerActivity activity, MediaSessionCompat mediaSession) {
        super(mediaSession);
        this.activity = activity;
    }

    @Override
    public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
        // Every window gets the same title, with the card serial number from the "serialnumber"
        // intent extra as subtitle; only the media id, the window index as a string, differs.
        return new MediaDescriptionCompat.Builder()
                .setMediaId(String.valueOf(windowIndex))
                .setTitle(activity.getString(R.string.player_title))
                .setSubtitle(activity.getIntent().getStringExtra("serialnumber"))
                .build();
    }
}
