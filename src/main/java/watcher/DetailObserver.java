/*
 * Reacts to the serial-number lookup. A null card shows a not-found toast and stops. Otherwise the
 * card is stored on the activity before loadCardDetail is called.
 */
package watcher;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import io.zenderen.fnc.R;
import io.zenderen.zenderen.activity.SmartPhotoCardPlayerActivity;
import model.PhotoCard;

// 시리얼 번호로 찾은 카드 -> 상세 조회 (selector 9)
public final class DetailObserver implements Observer<PhotoCard> {
    public final SmartPhotoCardPlayerActivity activity;

    public DetailObserver(int selector, SmartPhotoCardPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(PhotoCard card) {
        if (card == null) {
            Toast.makeText(activity, R.string.player_card_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.photoCard = card;
        activity.loadCardDetail();
    }
}
