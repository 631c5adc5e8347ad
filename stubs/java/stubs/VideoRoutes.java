// Stand-in API server (see ApiStubServer): video viewer settings, media file (a WAV tone made here), WebVTT
// subtitles, and the play log, which it records.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class VideoRoutes {
    static void register(ApiStubServer s) {
        s.route("/video/viewer", p -> {
            if (s.member(p.get("token")) == null) return ApiStubServer.result("invalid_token");
            JsonObject answer = video(s, p.get("video_id")).deepCopy();
            String id = answer.get("videoId").getAsString();
            answer.addProperty("videoUrl", "video/file?video_id=" + id);
            JsonArray subtitles = new JsonArray();
            for (String lang : answer.remove("vtt").getAsJsonObject().keySet()) {
                JsonObject sub = new JsonObject();
                sub.addProperty("language", lang);
                sub.addProperty("url", "video/subtitle?video_id=" + id + "&lang=" + lang);
                subtitles.add(sub);
            }
            answer.add("subtitles", subtitles);
            return answer;
        });
        s.route("/video/subtitle", p -> video(s, p.get("video_id")).getAsJsonObject("vtt").get(p.get("lang")).getAsString().getBytes(StandardCharsets.UTF_8));
        s.route("/video/file", p -> wav(video(s, p.get("video_id")).get("seconds").getAsInt()));
        s.route("/video/playlog", p -> {
            if (s.member(p.get("token")) == null) return ApiStubServer.result("invalid_token");
            JsonObject log = new JsonObject();
            p.forEach(log::addProperty);
            s.data.getAsJsonArray("play_logs").add(log);
            return ApiStubServer.result("success");
        });
    }

    private static JsonObject video(ApiStubServer s, String videoId) {
        for (JsonElement v : s.data.getAsJsonArray("videos")) {
            if (v.getAsJsonObject().get("videoId").getAsString().equals(videoId)) return v.getAsJsonObject();
        }
        return null;
    }

    // 8 kHz mono mu-law WAV: a square tone
    private static byte[] wav(int seconds) {
        int rate = 8000, size = rate * seconds;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 7).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(size);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + size);
        out.writeBytes(header.array());
        for (int i = 0; i < size; i++) out.write(i % 18 < 9 ? 0xA0 : 0x20); // +8000 / -8000
        return out.toByteArray();
    }
}
