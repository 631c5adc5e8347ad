/*
 * Builds Retrofit API proxies against a base URL that can be overridden in preferences, reusing
 * one Retrofit until that URL changes.
 */
package network;

import android.content.Context;

import io.zenderen.fnc.R;
import io.zenderen.zenderen.common.AppController;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

// Retrofit 클라이언트; 서버 주소는 설정 "api_base_url"
public final class ApiClient {
    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static String baseUrl() {
        AppController app = AppController.instance;
        // Falls back to the api_base_url string resource when the "settings" preference is absent;
        // AppController.instance must already be set.
        return app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("api_base_url", app.getString(R.string.api_base_url));
    }

    public static synchronized <T> T create(Class<T> api) {
        String url = baseUrl();
        // Retrofit is rebuilt only on first use or when the URL changes, and proxies created
        // earlier keep their old base URL. synchronized guards both static fields.
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
            retrofitUrl = url;
        }
        return retrofit.create(api);
    }
}
