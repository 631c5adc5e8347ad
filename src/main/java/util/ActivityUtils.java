/*
 * Two activity helpers: a screen-view log that forwards to ScreenLogger without touching any
 * toolbar, and a connectivity check.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ActivityUtils {
    // 화면 조회 기록 (ScreenLogger)
    public static void setupToolbar(Activity activity, String koreanName, String englishName) {
        ScreenLogger.logScreen(activity, koreanName, englishName);
    }

    // 네트워크 연결 여부
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network means no connection, so the result is false.
        return info != null && info.isConnected();
    }
}
