package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// 원형 진행률 (0-100)
public class CircleProgressView extends View {
    public float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = paint.getStrokeWidth();
        RectF r = new RectF(s, s, getWidth() - s, getHeight() - s);
        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(r, 0, 360, false, paint);
        paint.setColor(0xFF3949AB);
        canvas.drawArc(r, -90, progress * 3.6f, false, paint);
    }
}
