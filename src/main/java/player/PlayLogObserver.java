/*
 * Logs the outcome of a play log upload; kind is ignored.
 */
package player;

import android.util.Log;

import io.reactivex.rxjava3.observers.DisposableSingleObserver;

// 재생 기록 전송 결과
public final class PlayLogObserver extends DisposableSingleObserver<Object> {
    public PlayLogObserver(int kind) {
    }

    @Override
    public void onSuccess(Object result) {
        Log.i("TAG_ZENDEREN", "play log " + result);
    }

    @Override
    public void onError(Throwable e) {
        // Failures are only logged, never retried.
        Log.e("TAG_ZENDEREN", "play log", e);
    }
}
