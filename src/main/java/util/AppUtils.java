/*
 * Formatting helpers for HTML and dates, plus helpers for smart photo card audio. The audio
 * helpers build a download id per card, check whether the ExoPlayer download must be fetched
 * again, and build a MediaItem that carries key and token. They also decode a Base64 key into a
 * string. needsDownload and buildMediaItem both take a download id of the form getDownloadId
 * builds.
 */
package util;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import model.PhotoCard;

public final class AppUtils {
    // HTML 문자열 -> 스타일 텍스트
    public static CharSequence formatText(Context context, String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    // */ 스마트포토카드 음원 (다운로드 id, 재생 항목, 키)
    public static String getDownloadId(PhotoCard card) {
        // Card 42 gives card_42.
        return "card_" + card.id;
    }

    // 받은 것이 없거나 실패했으면 다시 받는다
    public static boolean needsDownload(DownloadManager manager, String downloadId) throws IOException {
        Download download = manager.getDownloadIndex().getDownload(downloadId);
        // A completed, queued or running download gives false; only a missing download or
        // STATE_FAILED asks for a new one.
        return download == null || download.state == Download.STATE_FAILED;
    }

    // 캐시 키는 주소 그대로 (다운로드 요청과 같게); 키와 토큰은 요청 정보로 싣는다
    public static MediaItem buildMediaItem(String key, String token, String mimeType, String downloadId, String contentUrl) {
        Bundle extras = new Bundle();
        extras.putString("key", key);
        extras.putString("token", token);
        // An empty mimeType becomes null, so no type hint is set. Key and token travel in the
        // request metadata extras, not in the URL.
        return new MediaItem.Builder().setUri(contentUrl).setMediaId(downloadId).setMimeType(mimeType.isEmpty() ? null : mimeType)
                .setRequestMetadata(new MediaItem.RequestMetadata.Builder().setExtras(extras).build()).build();
    }

    // Base64 키 데이터 -> 문자열
    public static String decodeKey(String keyData, boolean urlSafe) {
        if (keyData == null) return "";
        // URL_SAFE decodes the alphabet that uses - and _ instead of + and /, and the decoded
        // bytes are read as UTF-8.
        return new String(Base64.decode(keyData, urlSafe ? Base64.URL_SAFE : Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static String buildKey(String keyType, String decodedKey) {
        // Joins the two parts with a colon: type a and key b give a:b.
        return keyType + ":" + decodedKey;
    }

    // "yyyy-MM-dd..." -> "yyyy.MM.dd"; 날짜가 아니면 빈 문자열
    public static CharSequence formatDate(String value) {
        try {
            // parse reads only the leading yyyy-MM-dd, so a trailing time part is ignored. A null
            // value throws NullPointerException, which is caught like a parse failure.
            return new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT).format(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(value));
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }
}
