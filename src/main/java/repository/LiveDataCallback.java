/*
 * Generic Retrofit callback that posts the response body to LiveData. A transport failure is
 * logged, shown as a short network-error toast and posted as null.
 */
package repository;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import io.zenderen.fnc.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 응답 본문을 LiveData 로 보냄; 통신 실패는 알리고 null
public final class LiveDataCallback<T> implements Callback<T> {
    public final Activity activity;
    public final MutableLiveData<T> liveData;

    public LiveDataCallback(Activity activity, MutableLiveData<T> liveData) {
        this.activity = activity;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        // Only onFailure shows the toast; an HTTP error status arrives here with a null body and
        // is posted without a message.
        liveData.postValue(response.body());
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        Log.e("TAG_ZENDEREN", "request failed", t);
        // runOnUiThread keeps the toast on the main thread, whichever thread delivers the failure.
        activity.runOnUiThread(() -> Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show());
        liveData.postValue(null);
    }
}
