/*
 * Robolectric tests of the full-screen video player against the test Host server. They cover
 * playback with chapters and subtitles and the result returned on back, progress-bar segment
 * widths, and segment and cue lookup. They also cover subtitle placement, speed and sleep-timer
 * choices, and screenshot and picture-in-picture behaviour. Each player test starts the activity
 * through start, which waits until the player exists and the progress bar has its segments.
 */
package io.zenderen.zenderen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.JsonObject;

import io.zenderen.zenderen.models.SubtitleCue;
import io.zenderen.zenderen.models.VideoCard;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testutil.Host;

import util.CommonUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FullscreenVideoPlayerActivityTest {
    private ActivityController<FullscreenVideoPlayerActivity> controller;

    private FullscreenVideoPlayerActivity start(String videoId, long from) throws Exception {
        Host.start("fan01");
        VideoCard card = new VideoCard();
        // Only v1 maps to content c100, which the play-log check in the first test expects.
        card.contentId = videoId.equals("v1") ? "c100" : "c200";
        card.videoId = videoId;
        card.title = "Blue Hour";
        Intent intent = new Intent().putExtra("card", card).putExtra("current_language", "ko").putExtra("current_speed", 1.0d)
                .putExtra("from_position", from).putExtra("is_playing", true);
        controller = Robolectric.buildActivity(FullscreenVideoPlayerActivity.class, intent).setup();
        FullscreenVideoPlayerActivity a = controller.get();
        // Waits up to 10 s; a non-empty progressContainer shows that the chapter segments have
        // been built.
        assertTrue(Host.await(() -> a.player != null && a.progressContainer.getChildCount() > 0, 10000));
        return a;
    }

    @Test
    public void playsTheCardWithChaptersAndSubtitlesAndReturnsItsPlace() throws Exception {
        FullscreenVideoPlayerActivity a = start("v1", 2000);
        assertTrue(a.player.isPlaying());
        assertTrue(a.player.getCurrentPosition() >= 2000);
        // Five children means three chapter segments with two dividers between them, as the
        // segment test checks.
        assertEquals(5, a.progressContainer.getChildCount());
        // 5.0-9.0 s: the second Korean cue is shown
        assertTrue(Host.await(() -> a.player.getCurrentPosition() > 5500, 10000));
        // A short extra wait lets the 200 ms progress loop show the cue for the new position.
        Host.await(() -> false, 300);
        assertEquals("첫 번째 노래입니다", a.binding.subtitleText.getText().toString());
        assertEquals(1.0f, a.binding.subtitleText.getAlpha(), 0);

        a.onBackPressed();
        assertEquals(8000, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("v1", ((VideoCard) result.getParcelableExtra("card")).videoId);
        assertEquals("ko", result.getStringExtra("current_language"));
        assertTrue(result.getLongExtra("from_position", 0) > 5500);
        int played = result.getIntExtra("time_playing", 0);
        // Playback ran from 2000 ms to past 5500 ms, so the progress loop has counted at least 3
        // whole seconds.
        assertTrue(played >= 3);
        assertTrue(a.isFinishing());
        assertTrue(Host.await(() -> Host.server.data.getAsJsonArray("play_logs").size() == 1, 5000));
        JsonObject log = Host.server.data.getAsJsonArray("play_logs").get(0).getAsJsonObject();
        // The play log sent to the server must carry the same played seconds as the result intent.
        assertEquals(String.valueOf(played), log.get("time_playing").getAsString());
        assertEquals("c100", log.get("content_id").getAsString());
    }

    @Test
    public void segmentsSplitTheBarByChapterEnds() throws Exception {
        FullscreenVideoPlayerActivity a = start("v1", 0);
        int width = a.progressContainer.getWidth(), sum = 0;
        assertTrue(width > 0);
        for (int i = 0; i < 5; i++) sum += a.progressContainer.getChildAt(i).getLayoutParams().width;
        // Segments and dividers together fill the container exactly, because the last segment
        // takes whatever the rounded shares leave.
        assertEquals(width, sum);
        // ends 20000, 50000, 90000: shares 2/9 and 3/9 less a 2-wide divider, the last takes the rest
        assertEquals((int) (20000f / 90000 * width) - 2, a.progressContainer.getChildAt(0).getLayoutParams().width);
        assertEquals((int) ((50000f / 90000 - 20000f / 90000) * width) - 2, a.progressContainer.getChildAt(2).getLayoutParams().width);
        assertEquals(2, a.progressContainer.getChildAt(1).getLayoutParams().width);
    }

    @Test
    public void indexSearchFindsTheChapterOrCueThatHoldsThePosition() {
        ArrayList<Long> ends = new ArrayList<>(Arrays.asList(20000L, 50000L, 90000L));
        // Ends are inclusive: a position equal to an end belongs to that segment.
        assertEquals(0, CommonUtil.findSegmentIndex(0, ends));
        assertEquals(0, CommonUtil.findSegmentIndex(20000, ends));
        assertEquals(1, CommonUtil.findSegmentIndex(20001, ends));
        assertEquals(2, CommonUtil.findSegmentIndex(90000, ends));
        assertEquals(-1, CommonUtil.findSegmentIndex(90001, ends));
        assertEquals(-1, CommonUtil.findSegmentIndex(5, new ArrayList<>()));
        // 00:01:05.000 is 65 s, so the second cue starts at 65000 ms. The text after the end time
        // becomes settings, and the two text lines keep their newline.
        ArrayList<SubtitleCue> cues = SubtitleCue.parse("WEBVTT\n\n1\n00:00:01.000 --> 00:00:04.500 line:10%\nHello\nthere\n\n2\n00:01:05.000 --> 00:01:09.000\nBye\n");
        assertEquals(2, cues.size());
        assertEquals(4500, cues.get(0).endMs);
        assertEquals("line:10%", cues.get(0).settings);
        assertEquals("Hello\nthere", cues.get(0).text);
        assertEquals(65000, cues.get(1).startMs);
    }

    @Test
    public void cueLineBelowHalfPutsTheSubtitleAtTheTop() throws Exception {
        FullscreenVideoPlayerActivity a = start("v1", 0);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) a.binding.subtitleText.getLayoutParams();
        a.positionSubtitle(0, false); // "line:10% align:center"
        // In ConstraintLayout, 0 is PARENT_ID and -1 is UNSET, so the text is tied only to the
        // parent's top.
        assertEquals(0, params.topToTop);
        assertEquals(-1, params.bottomToBottom);
        a.positionSubtitle(1, true); // "line:90%"
        assertEquals(-1, params.topToTop);
        assertEquals(0, params.bottomToBottom);
        // The bottom-anchored cue gets a 100 dp bottom margin, converted with the screen density.
        assertEquals((int) (100 * a.getResources().getDisplayMetrics().density), params.bottomMargin);
    }

    @Test
    public void speedAndSleepTimerSelectionsActOnThePlayer() throws Exception {
        FullscreenVideoPlayerActivity a = start("v1", 0);
        a.settingsButton.performClick();
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(0x7F0A0134);
        rows.getChildAt(0).performClick(); // speed page
        rows = ShadowDialog.getLatestDialog().findViewById(0x7F0A0134);
        rows.getChildAt(5).performClick(); // X 1.5
        // Choosing a speed closes the dialog and applies to both the player and the X label.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1.5f, a.player.getPlaybackParameters().speed, 0);
        assertEquals("X 1.5", a.currentSpeed.getText().toString());

        a.showMainSettings("TIMER");
        a.binding.settingsPanel.settingsContainer.getChildAt(0).performClick(); // 30 min
        assertTrue(a.appController.sleepTimerEnabled);
        assertEquals(View.VISIBLE, a.binding.settingsPanel.timerCancelButton.getVisibility());
        // A 30-minute count first shows 30:00 and reads 29: only after the next tick, so the 3 s
        // wait leaves room for a tick.
        assertTrue(Host.await(() -> a.timerLabel.getText().toString().startsWith("29:"), 3000));
        a.binding.settingsPanel.timerCancelButton.performClick();
        assertFalse(a.appController.sleepTimerEnabled);
        assertEquals(View.GONE, a.binding.settingsPanel.timerCancelButton.getVisibility());

        a.binding.settingsPanel.settingsContainer.getChildAt(6).performClick(); // 300 min, then run out
        // With 1 left, the next tick shows 0:01 and the one after reaches 0. That closes the timer
        // and pauses the player, so play-when-ready turns false.
        a.appController.sleepRemaining = 1;
        assertTrue(Host.await(() -> !a.player.getPlayWhenReady(), 5000));
        assertFalse(a.appController.sleepTimerEnabled);
    }

    @Test
    public void screenshotWarnsAndPausesAndLeavingEntersPictureInPicture() throws Exception {
        FullscreenVideoPlayerActivity a = start("v1", 0);
        // A change on the external images URI is treated by the activity as a screenshot and must
        // bring up a warning dialog.
        a.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() != null, 2000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the warning pauses playback.
        assertTrue(Host.await(() -> !a.player.getPlayWhenReady(), 1000));

        controller.pause();
        // Pausing the activity while it is playing must put it into picture-in-picture mode.
        assertTrue(a.isInPictureInPictureMode());
    }
}
