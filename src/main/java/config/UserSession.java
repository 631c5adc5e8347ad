/*
 * Reads the stored member id and token from the "session" preferences on every call and keeps no
 * cached copy.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import io.zenderen.zenderen.common.AppController;

// 로그인 세션 (저장된 회원 id / 토큰)
public class UserSession {
    private static UserSession instance;
    public boolean albumRegistered;

    public static synchronized UserSession getInstance() {
        if (instance == null) instance = new UserSession();
        return instance;
    }

    private SharedPreferences prefs() {
        // Needs AppController.instance, which AppController.onCreate sets.
        return AppController.instance.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public final String getUserId() {
        return prefs().getString("user_id", "");
    }

    public final String getUserToken() {
        return prefs().getString("user_token", "");
    }

    public final boolean isLoggedIn() {
        // Logged in means a non-empty token; an absent key yields the empty default.
        return !getUserToken().isEmpty();
    }
}
