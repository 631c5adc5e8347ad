package io.zenderen.zenderen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.exoplayer2.offline.Download;

import io.zenderen.zenderen.common.MusicService;

import java.util.ArrayList;

import model.Caption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class SmartPhotoCardPlayerActivityTest {
    SmartPhotoCardPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.start("fan01");
        Host.installDecoders("audio/mpeg");
        Host.bindServices(MusicService.class);
        Host.validateNetwork();
    }

    @Test
    public void cardPlaysWithTimedCaptionsAndDownloads() throws Exception {
        activity = Robolectric.buildActivity(SmartPhotoCardPlayerActivity.class,
                new Intent().putExtra("serialnumber", "ZD-2401-0001")).setup().get();
        assertTrue(Host.await(() -> activity.captions.size() == 3 && activity.player.isPlaying(), 10000));
        assertEquals(1, activity.player.getMediaItemCount());
        assertTrue(Host.await(() -> text().equals("안녕하세요, 젠더런입니다"), 10000));
        assertTrue(activity.player.getCurrentPosition() >= 1000 && activity.player.getCurrentPosition() <= 3500);
        assertTrue(activity.binding.progressBar.getProgress() > 0);
        System.out.println("dl " + activity.appController.downloadManager.getCurrentDownloads() + " " + activity.appController.downloadManager.getNotMetRequirements());
        Host.await(() -> false, 5000);
        System.out.println("dl " + activity.appController.downloadManager.getCurrentDownloads() + " " + activity.appController.downloadManager.getNotMetRequirements()+" "+activity.lastSegmentCount+" "+activity.totalSegments+" "+activity.player.isPlaying()+" "+activity.player.getCurrentPosition());
        Download d = activity.appController.downloadManager.getDownloadIndex().getDownload("card_501");
        System.out.println("dl " + (d == null ? null : d.state));
    }

    private String text() {
        return activity.binding.captionTxt.getText().toString();
    }
}
