package util;

import android.content.Context;
import android.text.Html;

public final class AppUtils {
    // HTML 문자열 -> 스타일 텍스트
    public static CharSequence formatText(Context context, String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
