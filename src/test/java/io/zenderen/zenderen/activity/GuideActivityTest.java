/*
 * Checks that the guide screen hands off to the main screen both through its start text and
 * through its skip button, each on a freshly built activity.
 */
package io.zenderen.zenderen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Test
    public void startAndSkipLeaveTheGuideForMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The start text must already hold its intro copy right after setup, before anything has
        // been clicked.
        assertTrue(guide.binding.guideStartTxt.getText().toString().contains("앨범 카드를 등록하고"));

        // performClick runs the listener at once, so the started intent and the finishing flag can
        // be read straight away without idling the looper.
        guide.binding.guideStartTxt.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A second guide is built because the first is already finishing; for skip, only the
        // target of the started intent is checked.
        GuideActivity skipped = Robolectric.buildActivity(GuideActivity.class).setup().get();
        skipped.binding.guideSkipBtn.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
    }
}
