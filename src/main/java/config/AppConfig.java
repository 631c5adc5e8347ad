/*
 * Device and app settings. The static fields are read at class load, except deviceId, which stays
 * empty until AppController.onCreate sets it.
 */
package config;

import android.os.Build;

// 앱 설정
public class AppConfig {
    private static AppConfig instance;
    public static String deviceId = "";
    public static String deviceModel = Build.MODEL;
    public static String osVersion = Build.VERSION.RELEASE;
    public static String appVersion = "1.0";
    public boolean displayChanged;

    public static synchronized AppConfig getInstance() {
        if (instance == null) instance = new AppConfig();
        return instance;
    }

    /**
     * Delegates to UserSession on every call; it is empty when no token is stored.
     */
    public final String getUserToken() {
        return UserSession.getInstance().getUserToken();
    }
}
