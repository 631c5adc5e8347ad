/*
 * View binding for the guide layout, built through the static inflate and exposing the start text
 * and the skip button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.zenderen.fnc.R;

// layout/activity_guide.xml
public final class ActivityGuideBinding {
    public final View root;
    public final TextView guideStartTxt;
    public final View guideSkipBtn;

    private ActivityGuideBinding(View root) {
        this.root = root;
        guideStartTxt = root.findViewById(R.id.guideStartTxt);
        guideSkipBtn = root.findViewById(R.id.guideSkipBtn);
    }

    public static ActivityGuideBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root stays detached until the caller adds it to a
        // window or a view.
        return new ActivityGuideBinding(inflater.inflate(R.layout.activity_guide, null, false));
    }

    public View getRoot() {
        return root;
    }
}
