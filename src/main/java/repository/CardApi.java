/*
 * Retrofit calls for a card by serial number and for card detail. Each returned Call sends nothing
 * until it is enqueued or executed.
 */
package repository;

import model.PhotoCard;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CardApi {
    @GET("card/serial")
    Call<PhotoCard> getCardBySerial(@Query("serial") String serialNumber, @Query("key") int requestKey);

    @GET("card/detail")
    Call<PhotoCard> getCardDetail(@Query("card_id") int cardId, @Query("token") String token);
}
