// Stand-in API server (see ApiStubServer): album look-ups, image lists, card registration, login and the media
// files (PNG images and WAV audio, made here by code).
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

import javax.imageio.ImageIO;

final class AlbumRoutes {
    static void register(ApiStubServer s) {
        s.route("/album/info/serial", p -> info(s, p.get("token"), p.get("serialnumber")));
        s.route("/album/info/no", p -> info(s, p.get("token"), serial(s, p)));
        s.route("/album/register/serial", p -> register(s, p.get("token"), p.get("serialnumber")));
        s.route("/album/register/no", p -> register(s, p.get("token"), serial(s, p)));
        // kind "ALL": 앞(A2)/뒤(A1) 이미지와 음원, "AUDIO": 음원만
        s.route("/album/images", p -> {
            JsonObject album = album(s, p);
            JsonArray list = new JsonArray();
            boolean all = "ALL".equals(p.get("kind"));
            if (all) {
                list.add(image("A1", media(s, album, "image.png?code=A1")));
                list.add(image("A2", media(s, album, "image.png?code=A2")));
            }
            for (JsonElement t : album.getAsJsonArray("tracks")) {
                if (!all && !"AUDIO".equals(p.get("kind"))) break;
                String file = t.getAsJsonArray().get(0).getAsString();
                JsonObject audio = image("AUDIO", media(s, album, "audio.wav?file=" + file));
                audio.addProperty("file_name", file);
                audio.addProperty("file_size", wavSize(t));
                list.add(audio);
            }
            JsonObject body = new JsonObject();
            body.add("list", list);
            return answer("success", body);
        });
        // 다운로드 끝난 뒤의 등록 알림: 회원별로 기록
        s.route("/album/request", p -> {
            JsonObject member = s.member(p.get("token"));
            if (member == null) return answer("invalid_token", null);
            JsonObject request = member.deepCopy();
            request.addProperty("type", p.get("type"));
            s.data.getAsJsonArray("register_requests").add(request);
            return answer("success", request);
        });
        s.route("/member/login", p -> {
            JsonObject member = s.member(p.get("token"));
            boolean ok = member != null && member.get("id").getAsString().equals(p.get("user_id"));
            return answer(ok ? "success" : "invalid_token", ok ? member.deepCopy() : null);
        });
        s.route("/media/image.png", p -> {
            Color c = Color.decode(album(s, p).get("color").getAsString());
            BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor("A2".equals(p.get("code")) ? c : c.darker());
            g.fillRect(0, 0, 240, 240);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        });
        // 8 kHz 16-bit mono WAV: 440 Hz tone as long as the track
        s.route("/media/audio.wav", p -> {
            for (JsonElement t : album(s, p).getAsJsonArray("tracks")) {
                if (!t.getAsJsonArray().get(0).getAsString().equals(p.get("file"))) continue;
                int size = wavSize(t);
                ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
                b.put("RIFF".getBytes()).putInt(size - 8).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                        .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(size - 44);
                for (int i = 0; b.remaining() > 0; i++) b.putShort((short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 8000)));
                return b.array();
            }
            return null;
        });
    }

    static int wavSize(JsonElement track) {
        return 44 + 16000 * track.getAsJsonArray().get(1).getAsInt();
    }

    static JsonObject album(ApiStubServer s, Map<String, String> p) {
        for (JsonElement a : s.data.getAsJsonArray("albums")) {
            if (a.getAsJsonObject().get("album_no").getAsString().equals(p.get("album_no"))) return a.getAsJsonObject();
        }
        return null;
    }

    static JsonObject albumOf(ApiStubServer s, String serial) {
        for (JsonElement a : s.data.getAsJsonArray("albums")) {
            if (a.getAsJsonObject().getAsJsonArray("serials").toString().contains("\"" + serial + "\"")) return a.getAsJsonObject();
        }
        return null;
    }

    /** The serial of (album_no, serialnumber_no), counting from 1. */
    static String serial(ApiStubServer s, Map<String, String> p) {
        JsonArray serials = album(s, p).getAsJsonArray("serials");
        int no = Integer.parseInt(p.get("serialnumber_no"));
        return no < 1 || no > serials.size() ? null : serials.get(no - 1).getAsString();
    }

    static String media(ApiStubServer s, JsonObject album, String file) {
        return s.baseUrl + "media/" + file + "&album_no=" + album.get("album_no");
    }

    static JsonObject image(String code, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("album_image_code", code);
        o.addProperty("origin_name", url);
        return o;
    }

    static JsonObject answer(String result, JsonObject body) {
        JsonObject o = ApiStubServer.result(result);
        o.add("body", body == null ? new JsonObject() : body);
        return o;
    }

    /** A member without an account gets "none_account"; a serial already registered, "registered" (with the info). */
    static JsonObject info(ApiStubServer s, String token, String serial) {
        JsonObject member = s.member(token);
        if (member != null && member.has("account") && !member.get("account").getAsBoolean()) return answer("none_account", null);
        JsonObject album = albumOf(s, serial);
        if (album == null) return answer("not_found", null);
        JsonObject info = album.deepCopy();
        info.remove("serials");
        JsonObject front = new JsonObject();
        front.addProperty("origin", media(s, album, "image.png?code=A2"));
        info.add("front", front);
        long size = 0;
        for (JsonElement t : album.getAsJsonArray("tracks")) size += wavSize(t);
        info.addProperty("total_audio_size", size);
        info.addProperty("total_audio_count", album.getAsJsonArray("tracks").size());
        JsonObject body = new JsonObject();
        body.add("info", info);
        return answer(s.data.getAsJsonObject("registered").has(serial) ? "registered" : "success", body);
    }

    /** Records the serial for the member and adds the album to the member's list; a serial registers once. */
    static JsonObject register(ApiStubServer s, String token, String serial) {
        JsonObject member = s.member(token);
        JsonObject album = albumOf(s, serial);
        JsonObject registered = s.data.getAsJsonObject("registered");
        if (member == null || album == null) return answer(member == null ? "invalid_token" : "not_found", null);
        if (registered.has(serial)) return answer("already_registered", null);
        registered.add(serial, member.get("id"));
        JsonObject entry = new JsonObject();
        entry.add("album_no", album.get("album_no"));
        entry.add("title", album.get("album_title"));
        member.getAsJsonArray("albums").add(entry);
        return answer("success", entry);
    }
}
