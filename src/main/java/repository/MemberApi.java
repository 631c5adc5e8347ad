package repository;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MemberApi {
    @GET("member/albums")
    Call<JsonObject> getMemberAlbums(@Query("token") String token);
}
