/*
 * Plays a photo card's audio through an ExoPlayer obtained from the application object, keeps a
 * seek bar and timed captions in step with playback, and swaps in downloaded media while a
 * background download progresses. Nothing is wired until onStart binds MusicService;
 * onServiceConnected then attaches the click listeners, media session and notification, prepares
 * the player and requests the card by the serial number from the launching intent. A 200 ms
 * handler loop started by resetProgress(true) feeds the player position into updateProgress, which
 * moves the bar and steps through captions with findCaptionIndex. A display listener mutes the
 * player when a display is added, and onDestroy tears down the player, binding, loops and
 * listeners.
 */
package io.zenderen.zenderen.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.C;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import io.zenderen.fnc.R;
import io.zenderen.zenderen.common.AppController;
import io.zenderen.zenderen.common.AudioDownloadService;
import io.zenderen.zenderen.common.MusicService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import listener.ControlClickListener;
import listener.ActionClickListener;
import listener.PlayClickListener;
import listener.StopClickListener;
import listener.ProgressSeekListener;
import listener.MediaSessionCallback;
import listener.NotificationListener;
import listener.PlayerEventListener;
import listener.FadeOutListener;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import com.google.android.exoplayer2.offline.DownloadManager;

import com.google.android.exoplayer2.offline.Download;

import databinding.ActivitySmartPhotoCardPlayerBinding;

import model.Caption;
import model.PhotoCard;

import repository.DetailCallback;
import repository.CardLoadCallback;
import repository.CardRepository;

import util.ActivityUtils;
import util.AppUtils;

import viewmodel.ListViewModel;
import viewmodel.PhotoCardViewModel;

import config.AppConfig;

import observer.CardObserver;
import watcher.DetailObserver;

// 스마트포토카드 플레이어
public class SmartPhotoCardPlayerActivity extends BaseActivity implements ServiceConnection {
    /**
     * View model whose repository supplies the API used for the serial-number and detail lookups.
     */
    public PhotoCardViewModel playerViewModel;
    public ActivitySmartPhotoCardPlayerBinding binding;

    // */ 사용공통
    public AppController appController;
    public MediaSessionCompat mediaSession;
    public BottomSheetDialog bottomSheet;

    // */ 플레이어
    public MediaSessionConnector playerControl;
    public PlayerNotificationManager notificationManager;

    /**
     * Set in onServiceConnected only when the network is available; the display callbacks and the
     * progress loop check it for null, while updateProgress relies on serviceUnavailable instead.
     */
    public ExoPlayer player;
    public ArrayList<String> urls = new ArrayList<>();
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Playlist handed to the player; the download listener replaces its first entry with a
     * cache-backed source, so it must hold at least one entry by then.
     */
    public final ArrayList<MediaSource> mediaSources = new ArrayList<>();
    /**
     * Created on the thread that constructs the activity, so runnables posted here, including the
     * progress loop, run on that thread's looper.
     */
    public final Handler handler = new Handler();
    /**
     * Current progress-loop runnable, kept so resetProgress can remove it before it posts a
     * replacement.
     */
    public Runnable progressRunnable;

    public TimerTask progressTask;
    public final Timer timer = new Timer();
    public MusicService musicService;
    public boolean bound = false;

    // */ 카드
    public String userToken;
    public PhotoCard photoCard;

    // */ 자막
    public final ArrayList<Caption> captions = new ArrayList<>();
    /**
     * -1 means no caption is on screen; otherwise it is the index of the caption being shown.
     */
    public int currentCaptionIndex = -1;
    /**
     * Caption whose time window is awaited next; -1 makes updateProgress search for it with
     * findCaptionIndex.
     */
    public int nextCaptionIndex = 0;
    public boolean firstStart;
    /**
     * Cleared by findCaptionIndex while it searches; updateProgress returns at once while this is
     * false.
     */
    public boolean seekReady = true;
    public boolean pendingPlay = false;
    /**
     * This stays -1 until the first download update with contentLength > 0 records getCurrentDownloads().size().
     * lastSegmentCount is how many entries have left that list since then.
     */
    public int totalSegments = -1;
    public int lastSegmentCount = 0;

    public static final int INITIAL_STATE = 0;

    // 변수 초기화
    {
        // The instance initializer runs before the constructor body, so the token is read from the
        // AppConfig singleton when the activity object is created, ahead of onCreate.
        userToken = AppConfig.getInstance().getUserToken();

        firstStart = true;
    }

    public String memberId, authToken;
    /**
     * Set when onServiceConnected finds no network; updateProgress then returns without touching
     * the player that was never prepared.
     */
    public boolean serviceUnavailable = false;
    public DisplayManager.DisplayListener displayListener;
    public DownloadManager.Listener downloadListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // screen on while playing
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // setup
        ActivityUtils.setupToolbar(this, "스마트포카플레이어", "SmartPhotoCardPlayer");

        // DataBindingUtil sets the layout as the content view and returns its binding; every later
        // view access goes through this field.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_smartphotocardplayer);

        od.j_2 setup = new te.a_2(this);
        ((qe.b_2) setup.a).a = false;
        ((qe.b_2) setup.a).c = true;
        setup.a();

        // setViewModel
        playerViewModel = new ViewModelProvider(this).get(PhotoCardViewModel.class);

        ListViewModel listViewModel = new ViewModelProvider(this).get(ListViewModel.class);

        // init
        appController = (AppController) this.getApplication();

        // init BottomSheet
        bottomSheet = new BottomSheetDialog(this);

        // Tints the loading spinner's drawable with the gray231 color, and SRC_IN keeps only the
        // drawable's own shape.
        binding.loadingImg.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.gray231), PorterDuff.Mode.SRC_IN);

        // mute playback while an external display is connected
        DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        // A null handler delivers the callbacks on the calling thread's looper; the listener is
        // kept in a field so onDestroy can unregister it.
        displayManager.registerDisplayListener(
                displayListener = new DisplayManager.DisplayListener() {
                    @Override
                    public final void onDisplayAdded(int displayId) {
                        // Any added display silences playback, and the displayChanged flag on the
                        // AppConfig singleton records that state for onDisplayChanged.
                        if (player != null) {
                            // mute
                            player.setVolume(0f);
                        }

                        AppConfig.getInstance().displayChanged = true;
                    }

                    @Override
                    public final void onDisplayRemoved(int displayId) {
                        if (player != null) {
                            float volume = player.getVolume();
                            player.setVolume(volume);
                        }

                        // Clearing the flag stops onDisplayChanged from muting again.
                        AppConfig.getInstance().displayChanged = false;
                    }

                    @Override
                    public final void onDisplayChanged(int displayId) {
                        // Each display change applies the mute again, but only while the flag set
                        // by onDisplayAdded is still on.
                        if (AppConfig.getInstance().displayChanged) {
                            if (player != null) {
                                // mute
                                player.setVolume(0f);
                            }

                            AppConfig.getInstance().displayChanged = true;
                        }
                    }
                },

                null
        );
    }

    @Override
    public final void onStart() {
        super.onStart();

        // BIND_AUTO_CREATE creates MusicService if it isn't running; all player setup waits for
        // onServiceConnected and does not run here.
        Intent startIntent = new Intent(this, MusicService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.bindService(startIntent, this, Context.BIND_AUTO_CREATE);
        } else {
            this.bindService(startIntent, this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires MusicService to return its LocalBinder from onBind, which gives direct
        // access to the service object.
        MusicService.LocalBinder binder = (MusicService.LocalBinder) service;

        musicService = binder.getService();
        // stopForeground(true) takes the service out of the foreground and removes its
        // notification.
        musicService.stopForeground(true);

        // Controls get their listeners only after the service connects, so they do nothing before
        // then; one listener class can serve two buttons with different integer arguments.
        binding.playerPlay.setOnClickListener(new PlayClickListener(this, 0));
        binding.playerStop.setOnClickListener(new StopClickListener(this, 0));
        binding.playerRewind.setOnClickListener(new ControlClickListener(this, 1));
        binding.playerShare.setOnClickListener(new ActionClickListener(this, 1));
        binding.playerPlayNext.setOnClickListener(new PlayClickListener(this, 1));
        binding.playerForward.setOnClickListener(new ControlClickListener(this, 0));
        binding.playerCaption.setOnClickListener(new ActionClickListener(this, 0));
        binding.progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        final float scale = getApplicationContext().getResources().getDisplayMetrics().density;

        // The camera distance is scaled by screen density, so at density 3.0 it becomes 24000.
        binding.frontFrame.setCameraDistance(8000 * scale);
        // The launching intent must carry a serialnumber extra; it is used below for the card
        // lookup.
        String serialNumber = getIntent().getExtras().getString("serialnumber");

        // Reset on each connection, so a later connection with network clears an earlier failure.
        serviceUnavailable = false;

        if (ActivityUtils.isNetworkAvailable(this)) {
            appController.preparePlayer();

            player = appController.getPlayer(10001);

            mediaSession = appController.mediaSession;
            playerControl = appController.mediaSessionConnector;

            MediaSessionCallback mediaSessionCallback = new MediaSessionCallback(this, mediaSession);
            // MediaSessionCallback handles queue navigation for the session, and the connector
            // then mirrors this player's state into mediaSession.
            playerControl.setQueueNavigator(mediaSessionCallback);
            playerControl.setPlayer(player);

            PlayerNotificationManager.Builder notificationBuilder = appController.notificationBuilder;

            // The notification listener and, when the service is bound, its action receiver are
            // set on the builder before build(), which uses the builder's settings at that moment.
            if (notificationBuilder != null) {
                notificationBuilder.setNotificationListener(new NotificationListener(this));

                if (musicService != null) {
                    notificationBuilder.setCustomActionReceiver(musicService.actionReceiver);
                }

                notificationManager = notificationBuilder.build();
            }

            // Each setter writes the setting, followed by invalidate(), only when it differs from the
            // wanted value, so unchanged settings trigger no extra invalidate() call.
            notificationManager.setUseStopAction(true);
            notificationManager.setUseNextAction(true);
            notificationManager.setUsePreviousAction(true);
            notificationManager.setUseFastForwardAction(false);
            notificationManager.setUseFastForwardActionInCompactView(false);
            notificationManager.setUseRewindAction(false);
            notificationManager.setUseRewindActionInCompactView(false);
            notificationManager.setUseNextAction(false);
            notificationManager.setUsePreviousAction(false);
            notificationManager.setSmallIcon(R.mipmap.icon_notification);

            // Linking the session token lets the notification show the media session's metadata
            // and controls.
            notificationManager.setMediaSessionToken(mediaSession.getSessionToken());

            // With repeat off, playback stops at the end of the last source.
            player.setRepeatMode(Player.REPEAT_MODE_OFF);

            // Music content with media usage; ALLOW_CAPTURE_BY_NONE stops other apps from
            // capturing this playback.
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_NONE).build();
            // false means the player does not handle audio focus itself.
            player.setAudioAttributes(audioAttributes, false);

            // Listen for player state
            player.addListener(new PlayerEventListener(this));

            // prepare() moves the player out of the idle state so it starts loading its current
            // sources.
            player.prepare();

            if (binding != null) {
                // cardId 조회
                CardRepository repository = playerViewModel.repository;
                MutableLiveData liveData = new MutableLiveData<>();
                rh.m_2 generator = new rh.m_2();
                int requestKey = generator.v.q().b(generator.t);
                // The lookup runs asynchronously: DetailCallback writes into liveData, and the
                // observer registered below receives the value only while this activity's
                // lifecycle is at least started.
                repository.api.getCardBySerial(serialNumber, requestKey).enqueue(new DetailCallback(repository, liveData));

                liveData.observe(this, new DetailObserver(9, this));
            }
        } else {
            // Without network nothing is prepared, and this flag turns updateProgress into a
            // no-op.
            serviceUnavailable = true;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void resetProgress(boolean operation) {
        if (binding != null) {
            binding.progressBar.setProgress(0);
        }

        currentCaptionIndex = -1;

        for (int i = 0 ; i < captions.size() ; i++) {
            captions.get(i).shown = false;
        }

        if (operation) {
            // Removing the old runnable first keeps a single loop running; otherwise each call
            // would add another 200 ms chain.
            if (progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
            }

            progressRunnable = new Runnable() {
                @Override
                public final void run() {
                    // The loop posts itself again every 200 ms while a player exists; isSeek false
                    // means the position is only displayed and not sought.
                    if (player != null) {
                        updateProgress(false, (int) player.getCurrentPosition());

                        handler.postDelayed(this, 200);
                    }
                }
            };

            // A delay of 0 runs the first update on the handler's next pass rather than inline.
            handler.postDelayed(progressRunnable, 0);
        }
    }

    /**
     * value is a position in milliseconds; with isSeek true the player is moved there as well as
     * the bar.
     */
    public final void updateProgress(boolean isSeek, long value) {
        if (serviceUnavailable) {
            return;
        }

        if (!seekReady || binding == null) {
            return;
        }
        // Percent of the duration: 30000 ms into a 120000 ms track gives 100*30000/120000 = 25.
        long progress = (long) ((100 * value) / player.getDuration());

        binding.progressBar.setProgress((int) progress);

        if (isSeek) {
            player.seekTo(value);
        }

        // Captions advance only while playing, so a seek during a pause moves just the bar.
        if (player.isPlaying()) {
            // 자막 처리
            if (captions.size() > 0) {
                if (nextCaptionIndex == -1) {
                    nextCaptionIndex = findCaptionIndex(value);
                }

                // A caption is shown once, when the position enters its window: with captions
                // 0–2000 and 2000–5000, next index 0 and current -1, a position of 1500 makes
                // caption 0 current and shows it.
                if (currentCaptionIndex != nextCaptionIndex && nextCaptionIndex > -1) {
                    if (value >= captions.get(nextCaptionIndex).startTime && value <= captions.get(nextCaptionIndex).endTime) {
                        currentCaptionIndex = nextCaptionIndex;

                        showCaption(currentCaptionIndex);

                        // 맨끝
                    } else if (value >= captions.get(captions.size()-1).endTime) {
                        nextCaptionIndex = captions.size() - 1;

                        currentCaptionIndex = -1;

                        binding.captionTxt.setAlpha(0);
                    }
                }

                // Once the position passes the awaited caption's end, its text fades out (empty
                // text is just hidden) and the index moves on, stopping at the last caption; at
                // 2100 past a caption ending at 2000, next goes from 0 to 1.
                if (nextCaptionIndex > -1 && value > captions.get(nextCaptionIndex).endTime) {
                    if (!captions.get(nextCaptionIndex).text.equals("")) {
                        YoYo.with(Techniques.FadeOut)
                                .duration(500)
                                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(new FadeOutListener(this)).playOn(binding.captionTxt);
                    } else {
                        binding.captionTxt.setAlpha(0);
                    }

                    if (!(nextCaptionIndex >= captions.size() - 1)) {
                        nextCaptionIndex++;
                    }
                }
            }
        }
    }

    /**
     * Returns the caption to wait for at a position. It gives the first caption if value is before
     * its end, the last if value is past every end, and otherwise the first i where the end of
     * caption i-1 ≤ value ≤ the end of caption i. With ends 1000, 3000 and 5000: 500 gives 0, 1000
     * and 2000 give 1, 6000 gives 2, and an empty list gives -1.
     */
    public final int findCaptionIndex(long value) {
        int index = -1;

        if (captions.size() > 0) {
            // updateProgress returns early while this is false.
            seekReady = false;

            // captionIndex : 0 or 초과에서 0-1
            if (captions.get(0).endTime > value) {
                index = 0;
            } else {
                // */ captionIndex : 종료
                if (captions.get(captions.size()-1).endTime < value) {
                    index = captions.size() - 1;
                } else {
                    // captionIndex : 0-1 와 1-2 사이
                    for (int i = 1 ; i < captions.size() ; i++) {
                        if (value >= captions.get(i - 1).endTime && value <= captions.get(i).endTime) {
                            index = i;

                            break;
                        }
                    }
                }
            }

            seekReady = true;
        } else {
            index = -1;
        }

        return index;
    }

    /**
     * Empty text is skipped, so the view keeps its previous text and alpha.
     */
    public final void showCaption(int index) {
        if (!captions.get(index).text.equals("")) {
            // show captionTxt
            binding.captionTxt.setText(captions.get(index).text);

            YoYo.with(Techniques.FadeIn)
                    .duration(500)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new FadeInListener()).playOn(binding.captionTxt);
        }
    }

    /**
     * Requires photoCard to be set; it requests that card's detail with userToken and passes the
     * result to CardObserver through LiveData tied to this activity's lifecycle.
     */
    public final void loadCardDetail() {
        binding.playerSerialNumber.setText(AppUtils.formatDate(userToken));

        int cardId = photoCard.id;
        String token = userToken;
        CardRepository repository = playerViewModel.repository;

        // 조회 콜백
        MutableLiveData detailCallback = new MutableLiveData<>();
        repository.api.getCardDetail(cardId, token).enqueue(new CardLoadCallback(this, token, detailCallback));

        detailCallback.observe(this, new CardObserver(20, this));
    }

    // Queues the card media for download and swaps in the downloaded source as progress is reported
    public final void startDownload(boolean replace) {
        // needsDownload reports whether the card's download is still required; replace forces a
        // new download even when one exists.
        try {
            if (AppUtils.needsDownload(appController.downloadManager, AppUtils.getDownloadId(photoCard)) || replace) {
                String downloadId = AppUtils.getDownloadId(photoCard);
                String contentUrl = photoCard.contentUrl;
                MediaItem mediaItem = AppUtils.buildMediaItem(memberId, authToken, "", downloadId, contentUrl);
                Uri uri = Uri.parse(contentUrl);
                // The request is keyed by downloadId, the same id the listener later looks up in
                // the download index.
                DownloadRequest request = new DownloadRequest.Builder(downloadId, uri).build();
                DownloadHelper helper = DownloadHelper.forMediaItem(this, mediaItem, new DefaultRenderersFactory(this), appController.downloadDataSourceFactory);
                // prepare() is asynchronous, so the download is queued only once the helper
                // reports it is prepared.
                helper.prepare(new DownloadHelper.Callback() {
                    @Override
                    public final void onPrepared(DownloadHelper h) {
                        SmartPhotoCardPlayerActivity activity = SmartPhotoCardPlayerActivity.this;
                        if (replace) {
                            // For a replacement, the old download is removed before the new
                            // request is added under the same id.
                            DownloadService.sendRemoveDownload(activity, AudioDownloadService.class, downloadId, false);
                        }
                        DownloadService.sendAddDownload(activity, AudioDownloadService.class, request, false);
                        // Releasing the helper frees what it held for preparation once the request
                        // has been sent.
                        helper.release();
                    }

                    @Override
                    public final void onPrepareError(DownloadHelper h, IOException e) {
                        // On failure only a log line is written and no download is queued.
                        Log.d("TAG_APP", "onPrepareError : " + e.getMessage());
                    }
                });
            }
        } catch (IOException e) {
            // The checked IOException from the download lookup is rethrown as an unchecked
            // exception.
            throw new RuntimeException(e);
        }

        DownloadManager downloadManager = appController.downloadManager;
        if (downloadManager != null) {
            // A new listener is built on every call and stored in the field that onDestroy
            // removes.
            downloadListener = new DownloadManager.Listener() {
                @Override
                public final void onInitialized(DownloadManager manager) {}

                @Override
                public final void onDownloadChanged(DownloadManager manager, Download download, Exception finalException) {
                    SmartPhotoCardPlayerActivity activity = SmartPhotoCardPlayerActivity.this;
                    if (activity.binding != null) {
                        // totalSegments is captured only once. After that, progress is measured as
                        // total minus the current getCurrentDownloads().size(). For example, 10 minus 7 gives
                        // 3.
                        if (activity.totalSegments == -1 && download.contentLength > 0L) {
                            activity.totalSegments = manager.getCurrentDownloads().size();
                        }
                        int total = activity.totalSegments;
                        // Acts only when the finished count changes, so repeated updates at the
                        // same queue size do not rebuild the source; with total 10, size 7 and
                        // lastSegmentCount 2, the count becomes 3 and the swap runs.
                        if (total > 0 && activity.lastSegmentCount != total - manager.getCurrentDownloads().size()) {
                            activity.lastSegmentCount = activity.totalSegments - manager.getCurrentDownloads().size();
                            // Playback is paused so the sources are not replaced while it plays.
                            if (activity.player.isPlaying()) {
                                activity.player.pause();
                            }
                            DownloadManager currentManager = activity.appController.downloadManager;
                            PhotoCard card = activity.photoCard;
                            String downloadId = AppUtils.getDownloadId(card);
                            String contentUrl = card.contentUrl;
                            String decodedKey = AppUtils.decodeKey(card.keyData, false);
                            String key = AppUtils.buildKey(card.keyType, decodedKey);
                            MediaItem mediaItem;
                            try {
                                // A finished download is played from its stored request; otherwise
                                // a media item is built from the card's key and auth token.
                                if (currentManager != null && !AppUtils.needsDownload(currentManager, downloadId)) {
                                    Download storedDownload = currentManager.getDownloadIndex().getDownload(downloadId);
                                    Objects.requireNonNull(storedDownload);
                                    mediaItem = storedDownload.request.toMediaItem();
                                } else {
                                    mediaItem = AppUtils.buildMediaItem(key, card.authToken, "", downloadId, contentUrl);
                                }
                            } catch (IOException e) {
                                // The current source stays and playback goes on.
                                e.printStackTrace();
                                activity.player.play();
                                return;
                            }
                            // The new source reads through the cache data source factory.
                            ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(activity.appController.cacheDataSourceFactory).createMediaSource(mediaItem);
                            // Inserting at 0 and then removing index 1 replaces the first entry:
                            // [A, B] becomes [S, A, B], then [S, B].
                            activity.mediaSources.add(0, source);
                            activity.mediaSources.remove(1);
                            // Starting at index 0 at the current position resumes from the same
                            // point in the new source.
                            activity.player.setMediaSources(activity.mediaSources, 0, activity.player.getCurrentPosition());
                            activity.player.play();
                        }
                    }
                }

                @Override
                public final void onDownloadRemoved(DownloadManager manager, Download download) {}

                @Override
                public final void onIdle(DownloadManager manager) {}

                @Override
                public final void onRequirementsStateChanged(DownloadManager manager, Requirements requirements, int notMetRequirements) {}

                @Override
                public final void onDownloadsPausedChanged(DownloadManager manager, boolean value) {}

                @Override
                public final void onWaitingForRequirementsChanged(DownloadManager manager, boolean value) {}
            };
            downloadManager.addListener(downloadListener);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Cleared so onDestroy skips stopForeground once the service connection is lost.
        musicService = null;
    }

    @Override
    public final void onDestroy() {
        // 알림해제
        if (notificationManager != null) {
            // The notification is detached from the player before teardown so it no longer
            // reflects the player's state.
            notificationManager.setPlayer(null);
        }

        super.onDestroy();

        // Ends the binding made in onStart.
        unbindService(this);

        if (musicService != null) {
            musicService.stopForeground(true);
        }

        if (player != null) {
            player.stop();
        }

        if (progressTask != null) {
            progressTask.cancel();
        }
        timer.cancel();
        // A null token removes every pending runnable and message, which ends the progress loop.
        handler.removeCallbacksAndMessages(null);
        ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE)).unregisterDisplayListener(displayListener);
        if (downloadListener != null) {
            // Removes the listener from the most recent startDownload call.
            appController.downloadManager.removeListener(downloadListener);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Only the timer task is cancelled here; the handler progress loop keeps posting until
        // onDestroy.
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    @Override
    public final void onBackPressed() {
        // Finishes the activity directly, without calling super.onBackPressed().
        finish();
    }
}
