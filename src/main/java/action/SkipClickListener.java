/*
 * Click handler for the guide screen's skip button. Only selector 2 acts: it opens MainActivity
 * and finishes the guide, so Back cannot return to it. Any other selector makes the click do
 * nothing.
 */
package action;

import android.content.Intent;
import android.view.View;

import io.zenderen.zenderen.activity.GuideActivity;
import io.zenderen.zenderen.activity.MainActivity;

public final class SkipClickListener implements View.OnClickListener {
    public final int selector;
    public final GuideActivity activity;

    public SkipClickListener(int selector, GuideActivity activity) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 2: 건너뛰기 -> 메인
        if (selector == 2) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
