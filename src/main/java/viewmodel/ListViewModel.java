/*
 * Loads the member's album titles from the raw JSON album list and publishes them in albumTitles.
 */
package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import config.UserSession;
import network.ApiClient;
import repository.MemberApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 회원 앨범 목록
public class ListViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<String>> albumTitles = new MutableLiveData<>();

    public final void loadAlbums() {
        // A new service instance is created on every call instead of being kept in a repository.
        ApiClient.create(MemberApi.class).getMemberAlbums(UserSession.getInstance().getUserToken())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        ArrayList<String> titles = new ArrayList<>();
                        // A missing body, a missing albums key or a failure all yield an empty
                        // list. Observers therefore always receive a list, never null.
                        if (response.body() != null && response.body().has("albums")) {
                            for (JsonElement album : response.body().getAsJsonArray("albums")) {
                                // Each album must be a JSON object with a string title; anything
                                // else throws inside the callback.
                                titles.add(album.getAsJsonObject().get("title").getAsString());
                            }
                        }
                        albumTitles.postValue(titles);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        albumTitles.postValue(new ArrayList<>());
                    }
                });
    }
}
