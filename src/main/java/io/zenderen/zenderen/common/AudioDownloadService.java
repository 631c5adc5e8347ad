/*
 * Runs ExoPlayer downloads for offline audio using the DownloadManager held by AppController,
 * without a foreground notification or a scheduler.
 */
package io.zenderen.zenderen.common;

import android.app.Notification;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;

import java.util.List;

// 음원 오프라인 다운로드 서비스 (AppController 의 DownloadManager 사용)
public class AudioDownloadService extends DownloadService {
    public AudioDownloadService() {
        // With FOREGROUND_NOTIFICATION_ID_NONE the service never goes foreground, so
        // getForegroundNotification below is not called.
        super(FOREGROUND_NOTIFICATION_ID_NONE);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return ((AppController) getApplication()).downloadManager;
    }

    @Override
    protected Scheduler getScheduler() {
        // With no scheduler, downloads are not restarted when their requirements are met while the
        // service is stopped.
        return null;
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        throw new UnsupportedOperationException();
    }
}
