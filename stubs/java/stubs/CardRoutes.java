// Stand-in API server (see ApiStubServer): smart photo cards by serial number, their detail, and their audio,
// made here as MPEG-1 Layer III frames of silence (44.1 kHz mono 32 kbit/s) for the card's length.
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CardRoutes {
    static void register(ApiStubServer s) {
        s.route("/card/serial", p -> {
            JsonObject card = find(s, "serial", p.get("serial"));
            if (card == null) return null;
            JsonObject answer = new JsonObject();
            answer.addProperty("id", card.get("id").getAsInt());
            return answer;
        });
        s.route("/card/detail", p -> {
            JsonObject card = find(s, "id", p.get("card_id"));
            if (card == null || s.member(p.get("token")) == null) return null;
            JsonObject answer = card.deepCopy();
            answer.addProperty("contentUrl", s.baseUrl + "media/card/" + card.get("id").getAsInt() + ".mp3");
            return answer;
        });
        for (JsonElement e : s.data.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            s.route("/media/card/" + card.get("id").getAsInt() + ".mp3", p -> silence(card.get("seconds").getAsInt()));
        }
    }

    private static JsonObject find(ApiStubServer s, String field, String value) {
        for (JsonElement e : s.data.getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    // 104-byte frames of 1152 samples: header FF FB 10 C0, zero side info and main data
    static byte[] silence(int seconds) {
        int frames = seconds * 44100 / 1152 + 1;
        byte[] mp3 = new byte[frames * 104];
        for (int i = 0; i < frames; i++) {
            mp3[i * 104] = (byte) 0xFF;
            mp3[i * 104 + 1] = (byte) 0xFB;
            mp3[i * 104 + 2] = 0x10;
            mp3[i * 104 + 3] = (byte) 0xC0;
        }
        return mp3;
    }
}
