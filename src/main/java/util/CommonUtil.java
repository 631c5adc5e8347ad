/*
 * Collects view, display, formatting and lookup helpers. formatTime and findSegmentIndex are what
 * the progress, chapter and subtitle code builds on.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Locale;

public final class CommonUtil {
    public static void logScreen(Activity activity, String koreanName, String englishName) {
        ScreenLogger.logScreen(activity, koreanName, englishName);
    }

    public static float dpToPx(Context context, float dp) {
        // A density of 2.0 (xhdpi) turns 16 dp into 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // The view's layout params must be MarginLayoutParams, or the cast throws. setLayoutParams
        // is called again so the new margins take effect in the next layout.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    // 이벤트 기록 (한글명, 영문명)
    public static void logEvent(Activity activity, String koreanName, String englishName) {
        Log.i("TAG_ZENDEREN", "event " + englishName + " (" + koreanName + ") " + activity.getClass().getSimpleName());
    }

    // 화면 높이 (px); real = 시스템 바 포함
    public static int getScreenHeight(Activity activity, boolean real) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (real) activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return real ? metrics.heightPixels : activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthDp(Activity activity) {
        return activity.getResources().getConfiguration().screenWidthDp;
    }

    // 바이트 -> MB 숫자 텍스트 (소수 둘째 자리)
    public static String formatSize(long bytes) {
        // 1048576 is 1024 times 1024, so 1572864 bytes give 1.50. Locale.ROOT keeps the dot as the
        // decimal point.
        return String.format(Locale.ROOT, "%.2f", bytes / 1048576.0);
    }

    public static String getLocale() {
        // Gives only the language code, such as en, without the country.
        return Locale.getDefault().getLanguage();
    }

    public static int getNavigationBarHeight(Activity activity) {
        return getSystemDimen(activity, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Activity activity) {
        return getSystemDimen(activity, "status_bar_height");
    }

    private static int getSystemDimen(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the system dimension does not exist, and the height is then
        // 0.
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }

    // 초 -> "m:ss"
    public static String formatTime(int seconds) {
        // Minutes are not wrapped into hours: 125 gives 2:05 and 3725 gives 62:05.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    // 끝 >= position 인 첫 구간, 없으면 -1
    public static int findSegmentIndex(long position, ArrayList<Long> ends) {
        for (int i = 0; i < ends.size(); i++) {
            // A linear scan that expects ends in ascending order. With ends 20000, 50000 and
            // 90000, a position of 20000 gives 0 and 20001 gives 1. A position of 90001, or an
            // empty list, gives -1.
            if (ends.get(i) >= position) return i;
        }
        return -1;
    }

    // 언어 이름 -> 언어 코드 ("English" -> "en")
    public static String getLanguageCode(String name) {
        for (String code : Locale.getISOLanguages()) {
            Locale locale = new Locale(code);
            // Compares against each language's name written in that language, the form
            // VideoEventObserver puts in the language list. No match returns the input unchanged.
            if (locale.getDisplayLanguage(locale).equalsIgnoreCase(name)) return code;
        }
        return name;
    }
}
