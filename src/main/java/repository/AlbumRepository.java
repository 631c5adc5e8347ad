/*
 * Owns the Retrofit album service and turns its Single responses into LiveData for the view
 * models.
 */
package repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import model.ApiResponse;
import network.ApiClient;

public class AlbumRepository {
    public final AlbumApi api = ApiClient.create(AlbumApi.class);

    // 요청 결과 -> LiveData
    public static LiveData<ApiResponse> toLiveData(Single<ApiResponse> request) {
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        // The request starts at once on the io scheduler, and postValue hands the body to the main
        // thread. An error is only logged, so the LiveData never receives a value.
        request.subscribeOn(Schedulers.io()).subscribe(liveData::postValue, e -> Log.d("TAG_ZENDEREN", "onError : " + e.getMessage()));
        return liveData;
    }
}
