/*
 * Application object that owns long-lived playback and download state and publishes itself as the
 * static instance. onCreate builds the download cache and DownloadManager. Audio players are kept
 * per id and borrowed by screens. The single fullscreen video player is replaced by openVideo and
 * released by onPlayerDestroyed, and screens learn that a video is ready through the LiveDataBus
 * key "VIDEO".
 */
package io.zenderen.zenderen.common;

import android.app.Application;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.SparseArray;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.concurrent.Executors;

import config.AppConfig;
import io.zenderen.fnc.R;
import config.UserSession;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.zenderen.zenderen.models.VideoCard;
import io.zenderen.zenderen.models.ViewerSettings;

import java.util.HashMap;
import java.util.Timer;

import network.ApiClient;
import network.PlayerApi;

public class AppController extends Application {
    public static AppController instance;

    // 오프라인 다운로드 (DownloadManager, 캐시)
    public StandaloneDatabaseProvider databaseProvider;
    public Cache downloadCache;
    public DataSource.Factory downloadDataSourceFactory;
    public CacheDataSource.Factory cacheDataSourceFactory;
    public DownloadManager downloadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because UserSession and PlayerPreferences read AppController.instance.
        instance = this;
        AppConfig.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        databaseProvider = new StandaloneDatabaseProvider(this);
        // NoOpCacheEvictor never removes entries, so downloads stay until they are deleted
        // explicitly. A cache folder may back only one SimpleCache at a time, and this one is
        // created only in onCreate.
        downloadCache = new SimpleCache(new File(getFilesDir(), "downloads"), new NoOpCacheEvictor(), databaseProvider);
        downloadDataSourceFactory = new DefaultHttpDataSource.Factory();
        cacheDataSourceFactory = new CacheDataSource.Factory()
                .setCache(downloadCache)
                .setUpstreamDataSourceFactory(downloadDataSourceFactory)
                .setCacheWriteDataSinkFactory(null);
        // Two worker threads run downloads in parallel, sharing the cache and database above.
        downloadManager = new DownloadManager(this, databaseProvider, downloadCache, downloadDataSourceFactory, Executors.newFixedThreadPool(2));
    }

    // */ 음원 플레이어 (exo2): 앱이 가지고 화면은 빌려 쓴다
    public final SparseArray<ExoPlayer> players = new SparseArray<>();
    public MediaSessionCompat mediaSession;
    public MediaSessionConnector mediaSessionConnector;
    public PlayerNotificationManager.Builder notificationBuilder;

    // 미디어 세션, 세션 연결, 재생 알림 빌더 (한 번만)
    public final void preparePlayer() {
        // Makes the setup run once; later calls keep the first session and builder.
        if (mediaSession != null) return;
        mediaSession = new MediaSessionCompat(this, "zenderen");
        mediaSession.setActive(true);
        mediaSessionConnector = new MediaSessionConnector(mediaSession);
        notificationBuilder = new PlayerNotificationManager.Builder(this, 10001, "player").setChannelNameResourceId(R.string.player_title);
    }

    // id 별 플레이어 (없으면 만든다)
    public final ExoPlayer getPlayer(int id) {
        // Lazily creates one player per id; later calls with the same id reuse it.
        if (players.get(id) == null) players.put(id, new ExoPlayer.Builder(this).build());
        return players.get(id);
    }

    // 전체화면 동영상 (media3): 플레이어, 이벤트 버스, 취침 타이머
    public androidx.media3.exoplayer.ExoPlayer videoPlayer;
    public final LiveDataBus liveDataBus = new LiveDataBus();
    public boolean sleepTimerEnabled;
    public Timer sleepTimer;
    public int sleepRemaining;

    public static final class LiveDataBus extends HashMap<String, MutableLiveData<Object>> {
        public MutableLiveData<Object> with(String key) {
            // computeIfAbsent gives every caller of a key the same LiveData, so posters and
            // observers meet on it; the value persists until the key is removed.
            return computeIfAbsent(key, k -> new MutableLiveData<>());
        }
    }

    // 카드의 재생 정보와 자막을 받아 플레이어를 준비하고, 준비되면 "VIDEO" 로 재생 정보를 알린다
    public final void openVideo(VideoCard card) {
        PlayerApi api = ApiClient.create(PlayerApi.class);
        String base = ApiClient.baseUrl();
        api.getViewerSettings(UserSession.getInstance().getUserToken(), card.contentId, card.videoId)
                .map(settings -> {
                    // Runs on the io thread because of subscribeOn, so blockingGet fetches each
                    // subtitle file in turn before any player exists. One failed fetch fails the
                    // whole chain into the error log.
                    for (ViewerSettings.Subtitle subtitle : settings.subtitles) {
                        subtitle.text = api.getFile(base + subtitle.url).blockingGet().string();
                    }
                    return settings;
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(settings -> {
                    // Only one video player exists: the previous one is released before its
                    // replacement is built.
                    if (videoPlayer != null) videoPlayer.release();
                    androidx.media3.exoplayer.ExoPlayer player = videoPlayer = new androidx.media3.exoplayer.ExoPlayer.Builder(this).build();
                    player.addListener(new Player.Listener() {
                        @Override
                        public void onPlaybackStateChanged(int state) {
                            if (state == Player.STATE_READY) {
                                // Removing itself makes "VIDEO" fire only on the first READY, not
                                // when later buffering returns to READY.
                                player.removeListener(this);
                                liveDataBus.with("VIDEO").setValue(settings);
                            }
                        }
                    });
                    player.setMediaItem(MediaItem.fromUri(base + settings.videoUrl));
                    player.prepare();
                }, e -> Log.e("TAG_ZENDEREN", "video " + card.videoId, e));
    }

    public final void cancelSleepTimer() {
        // Works when no timer is running; the fields are reset either way.
        if (sleepTimer != null) sleepTimer.cancel();
        sleepTimer = null;
        sleepTimerEnabled = false;
    }

    public final void onPlayerDestroyed() {
        if (videoPlayer != null) videoPlayer.release();
        // Clearing the field means DialogActionCallback finds no player afterwards.
        videoPlayer = null;
        // Dropping the key discards the last settings, so a new observer of "VIDEO" does not
        // receive a stale value.
        liveDataBus.remove("VIDEO");
    }
}
