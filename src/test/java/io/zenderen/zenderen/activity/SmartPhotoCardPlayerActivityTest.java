/*
 * Drives the card player end to end against the stub server. The card's serial number opens the
 * activity, the captions load, and the shared player plays through a bound MusicService using the
 * installed decoder. The audio then downloads and replaces the streamed source. Closing the screen
 * must leave no progress loop, display listener or download reaction behind. setUp runs before
 * each test and resets the server, the session and the services, and the second test feeds
 * findCaptionIndex hand-made end times to pin down its boundary rule.
 */
package io.zenderen.zenderen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;

import io.zenderen.zenderen.common.MusicService;

import config.AppConfig;
import model.Caption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplayManager;

import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class SmartPhotoCardPlayerActivityTest {
    /**
     * Kept in a field so that text() and the lambdas passed to Host.await can read the activity
     * under test.
     */
    SmartPhotoCardPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.start("fan01");
        // Without a registered audio/mpeg decoder the player cannot decode under Robolectric, so
        // isPlaying would never turn true.
        Host.installDecoders("audio/mpeg");
        // The binder is registered before the activity is built, because Robolectric connects only
        // binders that were set up this way.
        Host.bindServices(MusicService.class);
    }

    @Test
    public void cardPlaysWithCaptionsAtTheirTimesAndDownloads() throws Exception {
        ActivityController<SmartPhotoCardPlayerActivity> controller = Robolectric.buildActivity(SmartPhotoCardPlayerActivity.class,
                new Intent().putExtra("serialnumber", "ZD-2401-0001")).setup();
        activity = controller.get();
        // Three captions together with the playing state show that the caption fetch and the
        // stream start have both finished.
        assertTrue(Host.await(() -> activity.captions.size() == 3 && activity.player.isPlaying(), 10000));
        assertEquals(1, activity.player.getMediaItemCount());
        assertNotNull(shadowOf(activity.musicService).getLastForegroundNotification());
        assertTrue(Host.await(() -> text().equals("안녕하세요, 젠더런입니다"), 10000));
        long position = activity.player.getCurrentPosition();
        // The first caption must first appear with the position between 1000 and 3500 ms, which
        // ties it to its own time rather than to the start of playback.
        assertTrue(position >= 1000 && position <= 3500);
        assertTrue(activity.binding.progressBar.getProgress() > 0);

        // 다 받으면 받은 음원으로 소스가 바뀌고 (lastSegmentCount 1) 재생은 이어진다
        assertTrue(Host.await(() -> activity.lastSegmentCount == 1, 10000));
        // The card's download, id card_501, must be COMPLETED, which confirms that the source
        // switch followed a finished download.
        assertEquals(Download.STATE_COMPLETED, activity.appController.downloadManager.getDownloadIndex().getDownload("card_501").state);
        assertEquals(1, activity.mediaSources.size());
        assertTrue(Host.await(() -> text().equals("카드를 찾아 주셔서 고마워요"), 10000));

        // -10초: 처음 근처로 돌아가 자막을 다시 찾는다
        activity.binding.playerRewind.performClick();
        // The rewind must land before 1000 ms, ahead of the first caption, so that caption has to
        // be found and shown again.
        assertTrue(activity.player.getCurrentPosition() < 1000);
        assertTrue(Host.await(() -> text().equals("안녕하세요, 젠더런입니다"), 10000));

        // 마지막 자막 끝 (11000) 을 지난 위치: 다음 자막 -> 끝 처리, 자막은 숨고 인덱스는 마지막에 머문다
        activity.updateProgress(false, 11500);
        assertEquals(1, activity.nextCaptionIndex);
        activity.updateProgress(false, 11500);
        assertEquals(-1, activity.currentCaptionIndex);
        assertEquals(2, activity.nextCaptionIndex);
        // Idling for about 600 ms lets the caption's fade-out finish before its alpha is compared
        // with 0.
        Host.await(() -> false, 600);
        assertEquals(0f, activity.binding.captionTxt.getAlpha(), 0.01f);

        // 닫은 뒤에는 진행 루프도, 외부 화면 감시도 남지 않는다
        controller.pause().stop().destroy();
        // After destroy, the handler must hold no pending progressRunnable; one left over would
        // keep updating a closed screen.
        assertFalse(activity.handler.hasCallbacks(activity.progressRunnable));
        // The flag is cleared and a display is then added, so the flag stays false only if nothing
        // is still watching for display changes.
        AppConfig.getInstance().displayChanged = false;
        ShadowDisplayManager.addDisplay("w100dp-h100dp");
        Host.await(() -> false, 200);
        assertFalse(AppConfig.getInstance().displayChanged);
        // 나중의 내려받기 변화에 닫힌 화면이 공용 플레이어의 소스를 바꾸지 않는다
        DownloadManager downloads = activity.appController.downloadManager;
        // Pausing downloads means the new request only changes the queue; lastSegmentCount staying
        // at 1 shows that the closed activity ignored the change.
        downloads.pauseDownloads();
        downloads.addDownload(new DownloadRequest.Builder("later", Uri.parse(Host.server.baseUrl + "later")).build());
        Host.await(() -> false, 300);
        assertEquals(1, activity.lastSegmentCount);
    }

    @Test
    public void findCaptionIndexLooksAtEndTimes() {
        // Only create() runs, with an empty intent and no serial number, so the captions list can
        // be filled by hand.
        activity = Robolectric.buildActivity(SmartPhotoCardPlayerActivity.class, new Intent()).create().get();
        // With no captions, the lookup gives -1.
        assertEquals(-1, activity.findCaptionIndex(1000));
        for (long end : new long[] {2000, 5000, 9000}) {
            Caption caption = new Caption();
            caption.endTime = end;
            activity.captions.add(caption);
        }
        // Each lookup returns the first caption whose end time is greater than the position: 1000
        // gives 0, and 2000, equal to the first end time, gives 1. Positions at or past the last
        // end time, such as 9000 and 9500, still give the last index, 2.
        assertEquals(0, activity.findCaptionIndex(1000));
        assertEquals(1, activity.findCaptionIndex(2000));
        assertEquals(1, activity.findCaptionIndex(3000));
        assertEquals(2, activity.findCaptionIndex(9000));
        assertEquals(2, activity.findCaptionIndex(9500));
        // After these lookups, seekReady is expected to be set.
        assertTrue(activity.seekReady);
    }

    /**
     * Reads the caption view's current text for the comparisons made inside Host.await conditions.
     */
    private String text() {
        return activity.binding.captionTxt.getText().toString();
    }
}
