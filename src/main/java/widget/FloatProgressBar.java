/*
 * A horizontal progress bar whose style is set through the defStyleRes argument.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

// 진행률 막대 (0-100, float 로 받음)
public class FloatProgressBar extends ProgressBar {
    public FloatProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
    }

    public final void setProgress(float progress) {
        // The cast truncates, so 42.9 shows as 42.
        setProgress((int) progress);
    }
}
