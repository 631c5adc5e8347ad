/*
 * Holds the context and listener that CaptureWatchBlock reads when it starts watching. The job
 * field is never assigned in this class and stays null until a caller stores one.
 */
package capture;

import android.content.Context;

import kotlinx.coroutines.Job;

// 캡처/녹화 감지 (작업: CaptureWatchBlock)
public final class ScreenCaptureDetector {
    public interface Listener {
        void onScreenCaptureDetected();

        void onScreenRecordDetected();
    }

    public final Context context;
    public final Listener listener;
    public Job job;

    public ScreenCaptureDetector(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }
}
