/*
 * Keeps the subtitle setting in a static field that is mirrored in the "player" preferences.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;

import io.zenderen.zenderen.common.AppController;

// 플레이어 설정 (자막)
public final class PlayerPreferences {
    private static PlayerPreferences instance;
    /**
     * Holds Java's default false until getInstance first loads it; the stored value itself
     * defaults to true.
     */
    public static boolean subtitleEnabled;

    public static synchronized PlayerPreferences getInstance() {
        if (instance == null) {
            instance = new PlayerPreferences();
            subtitleEnabled = prefs().getBoolean("subtitle_enabled", true);
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppController.instance.getSharedPreferences("player", Context.MODE_PRIVATE);
    }

    public void setSubtitleEnabled(boolean enabled) {
        subtitleEnabled = enabled;
        // apply writes asynchronously, while the static field changes at once for readers.
        prefs().edit().putBoolean("subtitle_enabled", enabled).apply();
    }
}
