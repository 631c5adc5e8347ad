/*
 * Retrofit interface for video playback calls, each returning an RxJava Single that emits once or
 * fails.
 */
package network;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Single;
import io.zenderen.zenderen.models.ViewerSettings;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

// 동영상 플레이어 API
public interface PlayerApi {
    @GET("video/viewer")
    Single<ViewerSettings> getViewerSettings(@Query("token") String token, @Query("content_id") String contentId, @Query("video_id") String videoId);

    @GET
    Single<ResponseBody> getFile(@Url String url);

    /**
     * Sent as a form-encoded POST; time_playing and seek_count travel as integers, and the reply
     * is kept as a generic JsonObject.
     */
    @FormUrlEncoded
    @POST("video/playlog")
    Single<JsonObject> sendPlayLog(@Field("token") String token, @Field("user_id") String userId, @Field("content_id") String contentId,
                                   @Field("video_id") String videoId, @Field("type") String type, @Field("quality") String quality,
                                   @Field("language") String language, @Field("time_playing") int timePlaying, @Field("seek_count") int seekCount);
}
