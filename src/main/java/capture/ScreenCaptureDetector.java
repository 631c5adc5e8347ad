package capture;

import android.content.Context;

import kotlinx.coroutines.Job;

// 화면 캡처/녹화 감지 (감시 작업은 capturejob.CaptureWatchBlock, job 은 화면이 보이는 동안만)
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
