package capturejob;

import android.database.ContentObserver;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import capture.ScreenCaptureDetector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.JobKt;

// 코루틴 본문: 새 스크린샷(MediaStore 이미지)과 새 디스플레이(화면 녹화/미러링)를 지켜보다 취소되면 해제
public final class CaptureWatchBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final ScreenCaptureDetector detector;

    public CaptureWatchBlock(ScreenCaptureDetector detector, Continuation<?> completion) {
        this.detector = detector;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        Handler handler = new Handler(Looper.getMainLooper());
        ContentObserver images = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                detector.listener.onScreenCaptureDetected();
            }
        };
        DisplayManager.DisplayListener displays = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
                detector.listener.onScreenRecordDetected();
            }

            @Override
            public void onDisplayRemoved(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
            }
        };
        DisplayManager displayManager = (DisplayManager) detector.context.getSystemService("display");
        detector.context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, images);
        displayManager.registerDisplayListener(displays, handler);
        JobKt.getJob(continuation.getContext()).invokeOnCompletion(cause -> {
            detector.context.getContentResolver().unregisterContentObserver(images);
            displayManager.unregisterDisplayListener(displays);
            return Unit.INSTANCE;
        });
        return DelayKt.awaitCancellation((Continuation) continuation);
    }
}
