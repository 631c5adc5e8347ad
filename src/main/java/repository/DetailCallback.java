/*
 * Passes the serial-number lookup result into LiveData. A card or a null is posted the same way,
 * and an HTTP error status gives a null as well.
 */
package repository;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import model.PhotoCard;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 시리얼 번호 조회 결과 -> LiveData (없으면 null)
public final class DetailCallback implements Callback<PhotoCard> {
    public final CardRepository repository;
    public final MutableLiveData<PhotoCard> liveData;

    public DetailCallback(CardRepository repository, MutableLiveData<PhotoCard> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(@NonNull Call<PhotoCard> call, @NonNull Response<PhotoCard> response) {
        // An error status has no parsed body, so observers cannot tell it apart from a network
        // failure.
        liveData.postValue(response.body());
    }

    @Override
    public void onFailure(@NonNull Call<PhotoCard> call, @NonNull Throwable t) {
        Log.d("TAG_ZENDEREN", "getCardBySerial : " + t.getMessage());
        liveData.postValue(null);
    }
}
