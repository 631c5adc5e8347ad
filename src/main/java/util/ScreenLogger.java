/*
 * Writes an info log line with the screen's English and Korean names and the activity's class
 * name.
 */
package util;

import android.app.Activity;
import android.util.Log;

public final class ScreenLogger {
    // 화면 조회 기록 (한글명, 영문명)
    public static void logScreen(Activity activity, String koreanName, String englishName) {
        Log.i("TAG_ZENDEREN", "screen " + englishName + " (" + koreanName + ") " + activity.getClass().getSimpleName());
    }
}
