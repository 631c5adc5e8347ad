/*
 * Retrofit declarations for album lookup, registration, image listing, register requests and
 * member login. Every call yields a Single of ApiResponse, and nothing is sent until something
 * subscribes, as AlbumRepository.toLiveData does. GET calls carry their arguments as query
 * parameters. The FormUrlEncoded POST calls send theirs as form fields.
 */
package repository;

import io.reactivex.rxjava3.core.Single;
import model.ApiResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

// 앨범 조회 / 등록 API
public interface AlbumApi {
    @GET("album/info/serial")
    Single<ApiResponse> getAlbumInfoBySerial(@Query("token") String token, @Query("serialnumber") String serialNumber);

    /**
     * Looks an album up by its numeric album and serial-number ids instead of the serial string.
     */
    @GET("album/info/no")
    Single<ApiResponse> getAlbumInfoByNo(@Query("token") String token, @Query("album_no") int albumNo, @Query("serialnumber_no") int serialNumberNo);

    /**
     * Both register calls send the same device and app fields in the same order; only the way the
     * album is identified differs.
     */
    @FormUrlEncoded
    @POST("album/register/no")
    Single<ApiResponse> registerByAlbumNo(@Field("app") String app, @Field("os") String os, @Field("device_id") String deviceId, @Field("device_model") String deviceModel,
            @Field("os_version") String osVersion, @Field("app_version") String appVersion, @Field("locale") String locale, @Field("token") String token,
            @Field("album_no") int albumNo, @Field("serialnumber_no") int serialNumberNo);

    @FormUrlEncoded
    @POST("album/register/serial")
    Single<ApiResponse> registerBySerial(@Field("app") String app, @Field("os") String os, @Field("device_id") String deviceId, @Field("device_model") String deviceModel,
            @Field("os_version") String osVersion, @Field("app_version") String appVersion, @Field("locale") String locale, @Field("token") String token,
            @Field("serialnumber") String serialNumber);

    @GET("album/images")
    Single<ApiResponse> getAlbumImages(@Query("token") String token, @Query("album_no") int albumNo, @Query("kind") String kind);

    @FormUrlEncoded
    @POST("album/request")
    Single<ApiResponse> requestRegister(@Field("token") String token, @Field("type") String type);

    /**
     * Login is declared here on the member path, and RegisterViewModel reaches it through
     * AlbumRepository.
     */
    @FormUrlEncoded
    @POST("member/login")
    Single<ApiResponse> login(@Field("user_id") String userId, @Field("token") String token);
}
