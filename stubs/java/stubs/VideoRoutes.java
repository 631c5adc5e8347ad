// Stand-in API server (see ApiStubServer): video viewer settings, the media file (a mu-law WAV tone made here), WebVTT
// subtitles built from the seed cues, and the play log, which it records.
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
            JsonObject v = video(s, p.get("video_id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("orientation", v.get("orientation").getAsString());
            answer.addProperty("contentId", v.get("content_id").getAsString());
            answer.addProperty("videoId", v.get("video_id").getAsString());
            answer.addProperty("videoUrl", "video/file?video_id=" + v.get("video_id").getAsString());
            JsonArray chapters = new JsonArray();
            for (JsonElement c : v.getAsJsonArray("chapters")) {
                JsonObject chapter = new JsonObject();
                chapter.addProperty("title", c.getAsJsonObject().get("title").getAsString());
                chapter.addProperty("startMs", c.getAsJsonObject().get("start").getAsLong());
                chapter.addProperty("endMs", c.getAsJsonObject().get("end").getAsLong());
                chapters.add(chapter);
            }
            answer.add("chapters", chapters);
            JsonArray subtitles = new JsonArray();
            for (String lang : v.getAsJsonObject("subtitles").keySet()) {
                JsonObject sub = new JsonObject();
                sub.addProperty("language", lang);
                sub.addProperty("url", "video/subtitle?video_id=" + v.get("video_id").getAsString() + "&lang=" + lang);
                subtitles.add(sub);
            }
            answer.add("subtitles", subtitles);
            return answer;
        });
        s.route("/video/subtitle", p -> {
            StringBuilder vtt = new StringBuilder("WEBVTT\n");
            int n = 1;
            for (JsonElement e : video(s, p.get("video_id")).getAsJsonObject("subtitles").getAsJsonArray(p.get("lang"))) {
                JsonObject cue = e.getAsJsonObject();
                vtt.append('\n').append(n++).append('\n').append(time(cue.get("start").getAsLong())).append(" --> ")
                        .append(time(cue.get("end").getAsLong())).append(' ').append(cue.get("settings").getAsString()).append('\n')
                        .append(cue.get("text").getAsString()).append('\n');
            }
            return vtt.toString().getBytes(StandardCharsets.UTF_8);
        });
        s.route("/video/file", p -> wav(video(s, p.get("video_id")).get("duration_s").getAsInt()));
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
            if (v.getAsJsonObject().get("video_id").getAsString().equals(videoId)) return v.getAsJsonObject();
        }
        return null;
    }

    private static String time(long ms) {
        return String.format("%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    // 8 kHz mono G.711 mu-law (WAV format 7): a 440 Hz tone of the given length
    private static byte[] wav(int seconds) {
        int rate = 8000, size = rate * seconds;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 7).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(size);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + size);
        out.writeBytes(header.array());
        for (int i = 0; i < size; i++) out.write(mulaw((int) (8000 * Math.sin(2 * Math.PI * 440 * i / rate))));
        return out.toByteArray();
    }

    private static int mulaw(int sample) {
        int sign = sample < 0 ? 0x80 : 0;
        int s = Math.min(Math.abs(sample), 32635) + 0x84;
        int exponent = 7;
        for (int mask = 0x4000; (s & mask) == 0 && exponent > 0; mask >>= 1) exponent--;
        return ~(sign | exponent << 4 | (s >> (exponent + 3)) & 0x0F) & 0xFF;
    }
}
