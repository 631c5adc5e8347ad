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
}
