/*
 * Bound service that gives the player screen a handle to itself and supplies the close action
 * shown on the playback notification. The screen binds through LocalBinder, while foreground start
 * and stop are driven from outside by the notification listener. The close action's broadcast
 * comes back to actionReceiver, which stops playback and drops the foreground state.
 */
package io.zenderen.zenderen.common;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import io.zenderen.fnc.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

// 음원 재생 서비스 (플레이어 화면이 바인드; 재생 알림이 떠 있는 동안 포그라운드)
public class MusicService extends Service {
    /**
     * Broadcast action and map key of the close button; the same string links createCustomActions
     * and getCustomActions.
     */
    public static final String ACTION_CLOSE = "io.zenderen.fnc.CLOSE";

    public final IBinder binder = new LocalBinder();

    // 알림의 닫기 버튼: 재생을 멈추고 알림을 내린다
    public final PlayerNotificationManager.CustomActionReceiver actionReceiver = new PlayerNotificationManager.CustomActionReceiver() {
        @Override
        public Map<String, NotificationCompat.Action> createCustomActions(Context context, int instanceId) {
            // setPackage keeps the broadcast inside the app, and the instance id extra lets
            // PlayerNotificationManager match it to its own instance.
            Intent intent = new Intent(ACTION_CLOSE).setPackage(context.getPackageName()).putExtra(PlayerNotificationManager.EXTRA_INSTANCE_ID, instanceId);
            // Using instanceId as the request code keeps pending intents of different manager
            // instances apart; FLAG_IMMUTABLE is required on Android 12 and later.
            PendingIntent pending = PendingIntent.getBroadcast(context, instanceId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            return Collections.singletonMap(ACTION_CLOSE, new NotificationCompat.Action(android.R.drawable.ic_menu_close_clear_cancel, context.getString(R.string.player_close), pending));
        }

        @Override
        public List<String> getCustomActions(Player player) {
            return Collections.singletonList(ACTION_CLOSE);
        }

        @Override
        public void onCustomAction(Player player, String action, Intent intent) {
            player.stop();
            // Passing true also removes the notification.
            stopForeground(true);
        }
    };

    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
