// Stand-in API server (see ApiStubServer): the member's album list.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class MemberRoutes {
    static void register(ApiStubServer s) {
        s.route("/member/albums", p -> {
            JsonObject member = s.member(p.get("token"));
            if (member == null) return ApiStubServer.result("invalid_token");
            JsonObject answer = ApiStubServer.result("success");
            answer.add("albums", member.getAsJsonArray("albums").deepCopy());
            return answer;
        });
    }
}
