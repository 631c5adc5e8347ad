/*
 * Click handler on the guide screen; only selector 3 acts, opening MainActivity.
 */
package listener;

import android.content.Intent;
import android.view.View;

import io.zenderen.zenderen.activity.GuideActivity;
import io.zenderen.zenderen.activity.MainActivity;

public final class GuideStartClickListener implements View.OnClickListener {
    public final int selector;
    public final GuideActivity activity;

    public GuideStartClickListener(int selector, GuideActivity activity) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 3: 시작하기 -> 메인
        if (selector == 3) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing the guide removes it from the back stack, so Back from the main screen
            // does not return here.
            activity.finish();
        }
    }
}
