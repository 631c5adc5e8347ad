/*
 * Singleton wrapper that turns an HTML string into styled text by calling AppUtils.formatText with
 * a null first argument.
 */
package config;

import util.AppUtils;

// HTML 문자열 -> 스타일 텍스트 (AppUtils.formatText)
public class StringFormatter {
    private static StringFormatter instance;

    public static synchronized StringFormatter getInstance() {
        if (instance == null) instance = new StringFormatter();
        return instance;
    }

    public final CharSequence format(String html) {
        return AppUtils.formatText(null, html);
    }
}
