package util;

import android.app.Activity;

public final class ScreenLogger {
    public static void logScreen(Activity activity, String koreanName, String englishName) {
        ActivityUtils.setupToolbar(activity, koreanName, englishName);
    }
}
