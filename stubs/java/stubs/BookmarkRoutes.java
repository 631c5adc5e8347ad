// Stand-in API server (see ApiStubServer): the member's bookmarks, a page at a time.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class BookmarkRoutes {
    static final int PAGE_SIZE = 20;

    static void register(ApiStubServer s) {
        s.route("/member/bookmarks", p -> {
            JsonObject member = s.member(p.get("token"));
            if (member == null) return ApiStubServer.result("invalid_token");
            JsonArray all = s.data.getAsJsonObject("bookmarks").getAsJsonArray(member.get("id").getAsString());
            if (all == null) all = new JsonArray();
            int page = Integer.parseInt(p.get("page")), from = (page - 1) * PAGE_SIZE;
            JsonArray rows = new JsonArray();
            for (int i = Math.max(0, from); i < Math.min(all.size(), from + PAGE_SIZE); i++) rows.add(all.get(i).deepCopy());
            JsonObject answer = ApiStubServer.result("success");
            answer.addProperty("hasMore", from + PAGE_SIZE < all.size());
            answer.add("bookmarks", rows);
            return answer;
        });
    }
}
