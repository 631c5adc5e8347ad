package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.google.android.exoplayer2.offline.DownloadService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowLooper;

import stubs.ApiStubServer;

/** The Android host's part for tests and the launcher: stub server, stored session, looper, services, screen. */
public final class Host {
    public static ApiStubServer server;
    /** Started services, one instance per class as on Android. */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** Starts a fresh stub server from the seed files and signs in the given member. */
    public static ApiStubServer start(String memberId) throws Exception {
        if (server != null) server.stop();
        // a new app process on a validated network
        services.clear();
        DownloadService.clearDownloadManagerHelpers();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        server = new ApiStubServer(new File("stubs/seed"));
        String url = server.start(0);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("settings", 0).edit().putString("api_base_url", url).commit();
        String token = memberId == null || server.member("token-" + memberId) == null ? "" : "token-" + memberId;
        app.getSharedPreferences("session", 0).edit().putString("user_id", memberId).putString("user_token", token).commit();
        return server;
    }

    /** Runs the main looper (and started services) until the condition holds or the time is up. */
    public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            runStartedServices();
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Android starts a service that startService names, once per class; Robolectric only records it. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> running = services.get(name);
                if (running == null) {
                    running = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, running);
                }
                running.withIntent(intent).startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The visible texts under a view, in screen order. */
    public static void texts(View v, List<String> into) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
        }
    }

    public static File screenshot(View v, String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return f;
    }
}
