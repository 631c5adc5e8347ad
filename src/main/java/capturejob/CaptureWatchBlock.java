/*
 * Coroutine body that watches for screen captures and recordings until its job ends. It registers
 * a MediaStore image observer and a display listener, both of which call the detector's listener,
 * then suspends in awaitCancellation. Ending the job runs the completion handler, which
 * unregisters both.
 */
package capturejob;

import android.database.ContentObserver;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.provider.MediaStore;

import capture.ScreenCaptureDetector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.JobKt;

// 새 스크린샷(MediaStore)과 새 디스플레이(녹화)를 감시
public final class CaptureWatchBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final ScreenCaptureDetector detector;

    public CaptureWatchBlock(ScreenCaptureDetector detector, Continuation<?> completion) {
        this.detector = detector;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        ScreenCaptureDetector.Listener listener = detector.listener;
        // The no-argument Handler binds to the calling thread's Looper and throws if there is
        // none, so this must run on a Looper thread; both callbacks are delivered there.
        Handler handler = new Handler();
        ContentObserver images = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                // Any change under the external images collection counts, because descendants are
                // observed too.
                listener.onScreenCaptureDetected();
            }
        };
        DisplayManager.DisplayListener displays = new DisplayManager.DisplayListener() {
            public void onDisplayAdded(int id) {
                // Every added display is reported as a recording; removals and changes are
                // ignored.
                listener.onScreenRecordDetected();
            }

            public void onDisplayRemoved(int id) {
            }

            public void onDisplayChanged(int id) {
            }
        };
        DisplayManager displayManager = detector.context.getSystemService(DisplayManager.class);
        detector.context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, images);
        displayManager.registerDisplayListener(displays, handler);
        // Registered before suspending, so cleanup runs on cancellation and on failure alike.
        JobKt.getJob(continuation.getContext()).invokeOnCompletion(cause -> {
            detector.context.getContentResolver().unregisterContentObserver(images);
            displayManager.unregisterDisplayListener(displays);
            return Unit.INSTANCE;
        });
        return DelayKt.awaitCancellation((Continuation) continuation);
    }
}
