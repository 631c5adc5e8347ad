/*
 * Holds the member Retrofit service built by ApiClient.
 */
package repository;

import network.ApiClient;

// 회원 API 저장소
public final class ApiRepository {
    public final MemberApi api = ApiClient.create(MemberApi.class);
}
