/*
 * Holds the Retrofit card service built by ApiClient.
 */
package repository;

import network.ApiClient;

// 스마트포토카드 API
public class CardRepository {
    public final CardApi api = ApiClient.create(CardApi.class);
}
