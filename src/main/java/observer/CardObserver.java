/*
 * Applies a loaded photo card to the card player. It replaces the captions, builds one keyed,
 * cached audio source, and starts playback and its notification. It then resets the progress
 * display and starts an offline download. A null card only shows a toast and leaves the previous
 * state untouched; selector is ignored.
 */
package observer;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import io.zenderen.fnc.R;
import io.zenderen.zenderen.activity.SmartPhotoCardPlayerActivity;
import model.PhotoCard;
import util.AppUtils;

// 카드 상세 -> 자막, 음원 소스, 재생, 알림, 진행 표시, 오프라인 다운로드 (selector 20)
public final class CardObserver implements Observer<PhotoCard> {
    public final SmartPhotoCardPlayerActivity activity;

    public CardObserver(int selector, SmartPhotoCardPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(PhotoCard card) {
        if (card == null) {
            Toast.makeText(activity, R.string.player_card_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.photoCard = card;
        activity.captions.clear();
        activity.captions.addAll(card.captions);

        // The key data is decoded first, then combined with the key type to form the key passed to
        // the media item.
        String key = AppUtils.buildKey(card.keyType, AppUtils.decodeKey(card.keyData, false));
        activity.mediaSources.clear();
        // The list is cleared first, so the playlist holds only this card's source.
        activity.mediaSources.add(new ProgressiveMediaSource.Factory(activity.appController.cacheDataSourceFactory)
                .createMediaSource(AppUtils.buildMediaItem(key, card.authToken, "", AppUtils.getDownloadId(card), card.contentUrl)));
        // Sources must be set before play is called; setMediaSources replaces any earlier
        // playlist.
        activity.player.setMediaSources(activity.mediaSources);
        activity.player.play();
        // 재생 알림 (NotificationListener 가 MusicService 를 포그라운드로)
        activity.notificationManager.setPlayer(activity.player);

        activity.resetProgress(true);
        activity.startDownload(false);
    }
}
