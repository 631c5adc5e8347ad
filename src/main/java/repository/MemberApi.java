/*
 * Retrofit calls for the member's album list, which comes back as raw JSON that ListViewModel
 * reads, and for one page of bookmarks per call.
 */
package repository;

import com.google.gson.JsonObject;

import model.BookmarkPage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MemberApi {
    @GET("member/albums")
    Call<JsonObject> getMemberAlbums(@Query("token") String token);

    @GET("member/bookmarks")
    Call<BookmarkPage> getBookmarks(@Query("token") String token, @Query("page") int page);
}
