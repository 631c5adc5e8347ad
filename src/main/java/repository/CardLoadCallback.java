/*
 * Receives the card-detail response and stamps the token onto the card. It copies the member id
 * and token into the player activity before posting the card, so observers of liveData find those
 * fields already set. A failed call or an empty body posts null and leaves the activity untouched.
 */
package repository;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import config.UserSession;
import io.zenderen.zenderen.activity.SmartPhotoCardPlayerActivity;
import model.PhotoCard;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 카드 상세 조회 결과 -> LiveData; 재생/다운로드에 쓸 회원 id 와 토큰을 함께 둔다
public final class CardLoadCallback implements Callback<PhotoCard> {
    public final SmartPhotoCardPlayerActivity activity;
    public final String token;
    public final MutableLiveData<PhotoCard> liveData;

    public CardLoadCallback(SmartPhotoCardPlayerActivity activity, String token, MutableLiveData<PhotoCard> liveData) {
        this.activity = activity;
        this.token = token;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(@NonNull Call<PhotoCard> call, @NonNull Response<PhotoCard> response) {
        // body() is null for a non-2xx response, so such a response takes the same null path as a
        // network failure.
        PhotoCard card = response.body();
        if (card != null) {
            card.authToken = token;
            activity.memberId = UserSession.getInstance().getUserId();
            activity.authToken = token;
        }
        liveData.postValue(card);
    }

    @Override
    public void onFailure(@NonNull Call<PhotoCard> call, @NonNull Throwable t) {
        Log.d("TAG_ZENDEREN", "getCardDetail : " + t.getMessage());
        liveData.postValue(null);
    }
}
