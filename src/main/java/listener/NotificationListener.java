/*
 * Ties MusicService's foreground state to the playback notification posted by
 * PlayerNotificationManager.
 */
package listener;

import android.app.Notification;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import io.zenderen.zenderen.activity.SmartPhotoCardPlayerActivity;

// 재생 알림: 재생 중이면 MusicService 를 포그라운드로, 알림이 내려가면 해제
public final class NotificationListener implements PlayerNotificationManager.NotificationListener {
    public final SmartPhotoCardPlayerActivity activity;

    public NotificationListener(SmartPhotoCardPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
        // Only ongoing notifications promote the service, and a non-ongoing post leaves the state
        // as it is. Nothing happens while musicService is null.
        if (ongoing && activity.musicService != null) {
            activity.musicService.startForeground(notificationId, notification);
        }
    }

    @Override
    public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
        if (activity.musicService != null) {
            // Passing true also removes the notification.
            activity.musicService.stopForeground(true);
        }
    }
}
