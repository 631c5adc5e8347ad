/*
 * Shared test host. start() resets whatever a new app process would have fresh and points the
 * stored settings and session at a new stub server. await() is the one place that pumps the main
 * looper and runs services started in the meantime, so the tests and the launcher use it for every
 * wait. installDecoders and bindServices are called after start() and before the screen under test
 * is built, as the callers do.
 */
package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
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
    /**
     * The current stub server; start() stops the previous one first, so only one runs at a time.
     */
    public static ApiStubServer server;
    /** Started services, one instance per class as on Android. */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** Starts a fresh stub server from the seed files and signs in the given member. */
    public static ApiStubServer start(String memberId) throws Exception {
        // Stopping the old server first lets repeated start() calls within one test replace it.
        if (server != null) server.stop();
        // a new app process on a validated network
        services.clear();
        // Clears ExoPlayer's cached download manager helpers, so that the next DownloadService
        // begins without the previous process's state.
        DownloadService.clearDownloadManagerHelpers();
        validateNetwork();
        server = new ApiStubServer(new File("stubs/seed"));
        // Port 0 lets the system pick a free port, and the returned URL is stored as the app's API
        // base.
        String url = server.start(0);
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the app reads the new values as soon as it starts.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("api_base_url", url).commit();
        // The token is "token-" plus the member id only when the server knows that member, for
        // example token-fan01; for a null or unknown member the token stored is the empty string.
        String token = memberId == null || server.member("token-" + memberId) == null ? "" : "token-" + memberId;
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("user_id", memberId).putString("user_token", token).commit();
        return server;
    }

    /** Runs the main looper (and started services) until the condition holds or the time is up. */
    public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is measured in wall-clock time, not in the looper's clock.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            runStartedServices();
            // Each round runs started services, idles the main looper for 50 ms of its clock,
            // checks the condition, then sleeps 20 ms of real time so that other threads can
            // progress.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        // A final check after the deadline lets a condition that turned true during the last round
        // still pass.
        return condition.getAsBoolean();
    }

    /** Android starts a service that startService names, once per class; Robolectric only records it. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Drains every recorded start, including starts that the services themselves make during
        // this loop.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> running = services.get(name);
                if (running == null) {
                    // create() runs only the first time a class is seen, and later intents reuse
                    // that instance.
                    running = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, running);
                }
                // Every delivery passes flags 0 and start id 1.
                running.withIntent(intent).startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The visible texts under a view, in screen order. */
    public static void texts(View v, List<String> into) {
        // An invisible view hides its whole subtree, so the recursion stops here; empty TextViews
        // are skipped.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
        }
    }

    public static File screenshot(View v, String name) throws Exception {
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero size for a
        // view that has not been laid out.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream os = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return f;
    }

    /** A device has decoders; Robolectric has none. Each registered decoder turns an access unit into 1152 frames of 16-bit silence. */
    public static void installDecoders(String... mimeTypes) {
        for (String mime : mimeTypes) {
            android.media.MediaFormat format = new android.media.MediaFormat();
            format.setString(android.media.MediaFormat.KEY_MIME, mime);
            String name = "host.decoder." + mime;
            org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder().setName(name)
                    .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build()).build());
            // The one-element array lets the anonymous codec change the channel count from
            // onConfigured; it starts at 1.
            int[] channels = {1};
            org.robolectric.shadows.ShadowMediaCodec.addDecoder(name, new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(65536, 65536,
                    new org.robolectric.shadows.ShadowMediaCodec.CodecConfig.Codec() {
                        @Override
                        public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out) {
                            // Output is 1152 frames × 2 bytes × channels, for example 4608 bytes
                            // for stereo, whatever the input held; an empty input produces
                            // nothing.
                            if (in.hasRemaining()) out.put(new byte[1152 * 2 * channels[0]]);
                            // Marking the whole input as consumed stops the same data from being
                            // processed again.
                            in.position(in.limit());
                        }

                        @Override
                        public void onConfigured(android.media.MediaFormat f, android.view.Surface s, android.media.MediaCrypto c, int flags) {
                            // Falls back to 1 channel when the format carries no channel count.
                            channels[0] = f.getInteger(android.media.MediaFormat.KEY_CHANNEL_COUNT, 1);
                        }
                    }));
        }
    }

    /** Android creates a service that bindService names and connects its binder; Robolectric connects only what is registered. */
    @SafeVarargs
    public static void bindServices(Class<? extends Service>... services) {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> cls : services) {
            Intent intent = new Intent(app, cls);
            // A separate instance is created here just for its binder; it is not the instance that
            // runStartedServices starts.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                    Robolectric.buildService(cls, intent).create().get().onBind(intent));
        }
    }

    /** A device's network is checked by the system (validated); Robolectric's default network isn't, so downloads would wait. */
    public static void validateNetwork() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Replaces the capabilities of the active network with Wi-Fi, internet and validated.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
