/*
 * Forwards touches to a GestureDetector; kind is ignored.
 */
package player;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// 터치 영역의 이벤트를 제스처 감지기로
public final class GestureTouchListener implements View.OnTouchListener {
    private final GestureDetector detector;

    public GestureTouchListener(GestureDetector detector, int kind) {
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Because the detector's result is returned, a down event it declines ends the gesture for
        // this view.
        return detector.onTouchEvent(event);
    }
}
