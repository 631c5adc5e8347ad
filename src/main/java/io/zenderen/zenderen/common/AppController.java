package io.zenderen.zenderen.common;

import android.app.Application;
import android.provider.Settings;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.concurrent.Executors;

import config.AppConfig;
import config.UserSession;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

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
        instance = this;
        AppConfig.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        databaseProvider = new StandaloneDatabaseProvider(this);
        downloadCache = new SimpleCache(new File(getFilesDir(), "downloads"), new NoOpCacheEvictor(), databaseProvider);
        downloadDataSourceFactory = new DefaultHttpDataSource.Factory();
        cacheDataSourceFactory = new CacheDataSource.Factory()
                .setCache(downloadCache)
                .setUpstreamDataSourceFactory(downloadDataSourceFactory)
                .setCacheWriteDataSinkFactory(null);
        downloadManager = new DownloadManager(this, databaseProvider, downloadCache, downloadDataSourceFactory, Executors.newFixedThreadPool(2));
    }

    // 전체화면 동영상 (media3): 플레이어, 이벤트 버스, 취침 타이머
    public ExoPlayer videoPlayer;
    public final LiveDataBus liveDataBus = new LiveDataBus();
    public boolean sleepTimerEnabled;
    public Timer sleepTimer;
    public int sleepRemaining;

    public static final class LiveDataBus extends HashMap<String, MutableLiveData<Object>> {
        public MutableLiveData<Object> with(String key) {
            return computeIfAbsent(key, k -> new MutableLiveData<>());
        }
    }

    // 카드의 재생 정보와 자막을 받아 플레이어를 준비하고, 준비되면 "VIDEO" 로 재생 정보를 알린다
    public final void openVideo(VideoCard card) {
        PlayerApi api = ApiClient.create(PlayerApi.class);
        String base = ApiClient.baseUrl();
        api.getViewerSettings(UserSession.getInstance().getUserToken(), card.contentId, card.videoId)
                .map(settings -> {
                    for (ViewerSettings.Subtitle subtitle : settings.subtitles) {
                        subtitle.text = api.getFile(base + subtitle.url).blockingGet().string();
                    }
                    return settings;
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(settings -> {
                    if (videoPlayer != null) videoPlayer.release();
                    ExoPlayer player = videoPlayer = new ExoPlayer.Builder(this).build();
                    player.addListener(new Player.Listener() {
                        @Override
                        public void onPlaybackStateChanged(int state) {
                            if (state == Player.STATE_READY) {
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
        if (sleepTimer != null) sleepTimer.cancel();
        sleepTimer = null;
        sleepTimerEnabled = false;
    }

    public final void onPlayerDestroyed() {
        if (videoPlayer != null) videoPlayer.release();
        videoPlayer = null;
        liveDataBus.remove("VIDEO");
    }
}
