/*
 * Runs a full-screen video player that takes a video card, language, speed, start position and
 * play state from its launch extras or saved state, and hands them back under result code 8000
 * when it closes. Progress updates pass through onPlaybackProgress, which moves the seekbar and
 * time label and then calls updateSubtitleVisibility and updateCurrentChapter; each maps a
 * position to an index with CommonUtil.findSegmentIndex over a list of start times. Chapters and
 * subtitle cues are each kept in two parallel lists, one of items and one of starts. The segmented
 * progress bar is built by buildProgressSegments and resized by layoutSegments, which depends on
 * the child order the former creates. Settings pages are built by populateSettingsPanel, either in
 * the side drawer or in a bottom sheet. The lifecycle methods start and stop the progress
 * runnable, the screen-capture watcher and picture-in-picture.
 */
package io.zenderen.zenderen.activity;

import androidx.media3.common.Player;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.Dispatchers;

import adapters.ChapterAdapter;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Rational;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.mediarouter.app.MediaRouteButton;

import callbacks.DialogActionCallback;

import capture.ScreenCaptureDetector;

import capturejob.CaptureWatchBlock;

import config.UserSession;

import databinding.ActivityFullscreenPlayerBinding;
import databinding.SettingsPanelBinding;

import dialogs.NoticeDialog;

import helpers.PlayerPreferences;
import helpers.SettingsViewFactory;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import io.zenderen.zenderen.common.AppController;
import io.zenderen.zenderen.models.Chapter;
import io.zenderen.zenderen.models.SubtitleCue;
import io.zenderen.zenderen.models.VideoCard;
import io.zenderen.zenderen.models.ViewerSettings;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import listeners.IndexedClickListener;

import network.PlayerApi;

import player.BasePlayerActivity;
import player.CastSessionWatcher;
import player.CastStateWatcher;
import player.DialogCloseListener;
import player.GestureTouchListener;
import player.MenuClickListener;
import player.OptionClickListener;
import player.PanelClickListener;
import player.PlayLogObserver;
import player.PlayerGestureListener;
import player.PlayerLayoutRunnable;
import player.PlayerTimerTask;
import player.ProgressSeekListener;
import player.SubtitleSwitchListener;
import player.VideoEventObserver;

import androidx.databinding.DataBindingUtil;

import tasks.UiRunnable;

import util.CommonUtil;
import util.ScreenLogger;

public class FullscreenVideoPlayerActivity extends BasePlayerActivity {
    /**
     * Speed choices for the SPEED page, where the list index goes to OptionClickListener. A row
     * shows as selected only when currentSpeedDouble equals an entry by Double.equals, so 1.0
     * marks the fourth row, while 1.1 marks none.
     */
    public static final ArrayList SPEED_VALUES     = new ArrayList(Arrays.asList(Double.valueOf(0.25d), Double.valueOf(0.5d), Double.valueOf(0.75d), Double.valueOf(1.0d), Double.valueOf(1.25d), Double.valueOf(1.5d), Double.valueOf(1.75d), Double.valueOf(2.0d)));
    /**
     * Sleep-timer durations in minutes. The TIMER page loops over this list's size and reads
     * TIMER_LABEL_IDS at the same index, so the two lists must stay the same length, seven entries
     * each, and in the same order.
     */
    public static final ArrayList TIMER_MINUTES    = new ArrayList(Arrays.asList(30, 60, 90, 120, 180, 240, 300));
    /**
     * String resource ids for the timer row labels, kept parallel to TIMER_MINUTES by index.
     */
    public static final ArrayList TIMER_LABEL_IDS = new ArrayList(Arrays.asList(Integer.valueOf(2132018048), Integer.valueOf(2132018045), Integer.valueOf(2132018046), Integer.valueOf(2132018047), Integer.valueOf(2132018049), Integer.valueOf(2132018050), Integer.valueOf(2132018051)));
    public       TextView              titleText;
    public       TextView              currentSpeed;
    public       TextView              subtitleTextView;
    public       ConstraintLayout      controlsLayout;
    public       ConstraintLayout      playerView;
    public       LinearLayoutCompat    progressContainer;
    public       LinearLayoutCompat    subtitleBackground;
    public       TextView              chapterTimeText;
    public       TextView              chapterCountText;
    public       TextView              positionText;
    public       TextView              durationText;
    public       AppCompatImageButton  prevButton;
    public       AppCompatImageButton  nextButton;
    public       SeekBar               progressSeekbar;
    public       MediaRouteButton      castButton;
    public       AppCompatImageView    backButton;
    public       AppCompatImageView    lockButton;
    public       AppCompatImageView    fullScreenButton;
    public       AppCompatImageView    switchButton;
    public       AppCompatImageView    captionButton;
    public       AppCompatImageView    settingsButton;
    public       AppCompatImageView    hideTimerLabel;
    public       TextView              timerLabel;
    public       CastContext           castSessionManager;
    /**
     * Cancelled in onPause and onDestroy whenever it is set.
     */
    public       PlayerTimerTask       sleepTimerTask;
    /**
     * The UiRunnable that onResume posts on uiHandler. Keeping the reference lets onPause remove
     * it, and lets a later onResume replace it so two copies never run at once.
     */
    public       UiRunnable            progressRunnable;
    public       PictureInPictureParams.Builder pipParamsBuilder;
    public       VideoCard             card;
    public       String                currentLanguage;
    public       ChapterAdapter        chapterAdapter;
    /**
     * Start position read from the launch extras or the saved bundle, and written back in
     * onSaveInstanceState.
     */
    public       long                  fromPosition;
    public       boolean               isPlaying;
    public       VibrationEffect       vibrationEffect;
    public       Vibrator              vibrator;
    /**
     * Boxed speed that is matched against SPEED_VALUES. onSaveInstanceState unboxes it, so it must
     * be non-null by then.
     */
    public       Double                currentSpeedDouble;
    /**
     * A second Player that onPlaybackProgress seeks together with the main player. A null value is
     * skipped.
     */
    public       Player                subtitleListener;
    public       ActivityFullscreenPlayerBinding binding;
    public       CastSessionWatcher    castSessionListener;
    public       ExoPlayer             player;
    public       CastStateWatcher      castStateListener;
    public       ViewerSettings        viewerSettings;
    public       Runnable              hideRunnable;
    /**
     * When false, onPlaybackProgress does nothing at all. That covers the seek as well as the
     * seekbar, subtitle and chapter updates.
     */
    public       boolean               progressEnabled = true;
    public final Handler               uiHandler = new Handler();
    /**
     * Subtitle cues, in parallel with subtitleStarts. The index found in the starts list is used
     * directly as an index into this list.
     */
    public final ArrayList             subtitleCues = new ArrayList<>();
    public final ArrayList             subtitleStarts = new ArrayList<>();
    public       ArrayList             languages = new ArrayList<>();
    public final ArrayList             subtitleUrls = new ArrayList<>();
    public       ArrayList             languageNames = new ArrayList<>();
    /**
     * Cancelled in onDestroy.
     */
    public final Timer                 playTimer = new Timer();
    /**
     * Play-time counter sent by requestPlaybackInfo and reset to 0 once sent. It also travels
     * through the launch extras, the result intent and the saved state. A value of 0 means no play
     * log is sent.
     */
    public       int                   timePlaying = 0;
    /**
     * Sent along with timePlaying in the play log and reset to 0 at the same time.
     */
    public       int                   pendingSeek = 0;
    /**
     * While true, onPlaybackProgress leaves the seekbar, position text and chapter title alone,
     * and showSubtitleText keeps the subtitle transparent.
     */
    public       boolean               expanded = false;
    public       boolean               subtitleEnabled;
    public       boolean               inPipMode;
    /**
     * Holds the coroutine job that onStart launches and onStop cancels.
     */
    public final ScreenCaptureDetector scopeHolder;
    /**
     * Cleared in onDestroy.
     */
    public final CompositeDisposable   disposables;
    public       String                currentChapterId;
    public       int                   currentCueIndex;
    /**
     * Chapters, in parallel with chapterStarts. updateCurrentChapter reads each chapter's startMs
     * and endMs at the index found in chapterStarts.
     */
    public final ArrayList             chapters;
    /**
     * Chapter boundaries used by findSegmentIndex and as segment edges in buildProgressSegments.
     * Segment widths there are fractions of the last entry, so the last entry acts as the full
     * length.
     */
    public final ArrayList             chapterStarts;
    public       int                   lastSubtitleIndex;
    /**
     * Last chapter marked as selected. The -1 start means the first valid index always counts as a
     * change.
     */
    public       int                   lastChapterIndex;
    public       int                   currentChapterIndex;
    public       long                  lastUpdateTime;
    public final Handler               segmentHandler;
    public final Handler               hideHandler;
    public       int                   settingsPage;
    public       int                   settingsMode;

    /**
     * Copies the stored subtitle preference and sets the chapter and subtitle indexes to their
     * "nothing chosen yet" values before any view exists.
     */
    public FullscreenVideoPlayerActivity() {
        PlayerPreferences.getInstance();
        this.subtitleEnabled = PlayerPreferences.subtitleEnabled;
        this.inPipMode = false;
        this.scopeHolder = new ScreenCaptureDetector(this, this);
        this.disposables = new CompositeDisposable();
        this.currentChapterId = null;
        this.currentCueIndex = 0;
        this.chapters = new ArrayList<>();
        this.chapterStarts = new ArrayList<>();
        this.lastSubtitleIndex = -1;
        this.lastChapterIndex = -1;
        this.currentChapterIndex = 0;
        this.lastUpdateTime = 0L;
        this.segmentHandler = new Handler();
        this.hideHandler = new Handler();
        this.settingsPage = 0;
        this.settingsMode = 0;
    }

    /**
     * Switches the progress bar between its expanded and collapsed looks: background colour and
     * seekbar thumb, plus subtitleBackground alpha when there is more than one chapter. Collapsing
     * also re-lays the segments at the current seekbar position.
     */
    public final void applyExpandedState(boolean isExpanded) {
        this.expanded = isExpanded;
        ArrayList arrayList = this.chapters;
        if (isExpanded) {
            this.progressContainer.setBackgroundColor(this.getColor(2131100609));
            this.progressSeekbar.setThumb(this.getDrawable(2131231961));
            if (arrayList.size() > 1) {
                this.subtitleBackground.setAlpha(1.0f);
            }
        } else {
            this.progressContainer.setBackgroundColor(this.getColor(2131099855));
            this.progressSeekbar.setThumb(this.getDrawable(2131231960));
            if (arrayList.size() > 1) {
                this.subtitleBackground.setAlpha(0.0f);
            }
            long progress = this.progressSeekbar.getProgress();
            // The seekbar holds a percentage, so it is turned back into milliseconds before the
            // chapter lookup. Multiplying first keeps precision: a duration of 600000 at progress
            // 25 gives 600000*25/100 = 150000 ms.
            layoutSegments(CommonUtil.findSegmentIndex((this.player.getDuration() * progress) / 100, this.chapterStarts));
        }
    }

    /**
     * Packs the player state into the result intent and finishes. With isCasting true,
     * castSessionManager and its current cast session must both exist, because the device name is
     * read from them without null checks.
     */
    public final void finishWithResult(boolean isCasting) {
        Intent intent = new Intent();
        intent.putExtra("card", this.card);
        intent.putExtra("current_language", this.currentLanguage);
        intent.putExtra("current_speed", this.currentSpeedDouble);
        intent.putExtra("from_position", this.player.getCurrentPosition());
        // Position and playing state are read before the pause further down, so is_playing reports
        // what the player was doing before it was paused.
        intent.putExtra("is_playing", this.player.isPlaying());
        intent.putExtra("is_casting", isCasting);
        intent.putExtra("time_playing", this.timePlaying);
        if (isCasting) {
            CastContext castContext = this.castSessionManager;
            CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
            intent.putExtra("casting_device", castSession.getCastDevice().getFriendlyName());
        }
        this.player.pause();
        // 화면을 떠날 때 재생 기록을 보낸다
        requestPlaybackInfo();
        // The result carries the same keys that onCreate reads, plus is_casting and, when casting,
        // casting_device.
        setResult(8000, intent);
        finish();
    }

    /**
     * Closes whatever hosts the settings page. Mode 10000 is the side drawer, which is closed.
     * Mode 10001 is the bottom sheet, which is dismissed. Any other mode does nothing.
     */
    public final void handleDialogAction(int mode, BottomSheetDialog dialog) {
        if (mode != 10000) {
            if (mode == 10001) {
                dialog.dismiss();
            }
        } else {
            this.binding.drawerLayout.closeDrawer(8388613);
        }
    }

    /**
     * Switches the panel between the option list and the running-timer view. The timer layout and
     * the cancel button get one visibility value, and the settings container gets the other, so
     * only one of the two views is shown.
     */
    public final void setSettingsPage(boolean timerRunning) {
        this.binding.settingsPanel.settingsContainer.setVisibility(timerRunning ? 8 : 0);
        this.binding.settingsPanel.timerRunningLayout.setVisibility(timerRunning ? 0 : 8);
        this.binding.settingsPanel.timerCancelButton.setVisibility(!timerRunning ? 8 : 0);
    }

    /**
     * Rebuilds the chapter bar from scratch. It adds one coloured view per chapter and a 2px
     * divider after every segment except the last, so segment i sits at child 2i and its divider
     * at 2i+1, which is what layoutSegments expects. The width comes from getWidth, so the
     * container must already be laid out.
     */
    public final void buildProgressSegments() {
        this.progressContainer.removeAllViews();
        int barHeight = (int) CommonUtil.dpToPx(this, 4.0f);
        int verticalPadding = (int) CommonUtil.dpToPx(this, 10.0f);
        int segmentHeight = (int) CommonUtil.dpToPx(this, 4.0f);
        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) this.progressContainer.getLayoutParams();
        containerParams.height = barHeight;
        this.progressContainer.setLayoutParams(containerParams);
        this.controlsLayout.setPadding(0, verticalPadding, 0, verticalPadding);
        int width = this.progressContainer.getWidth();
        int usedWidth = 0;
        for (int i3 = 0; i3 < this.chapterStarts.size(); i3++) {
            ArrayList starts = this.chapterStarts;
            // The long is cast to float before the division. Without the cast, integer division
            // would turn every fraction below one into 0.
            float startFraction = i3 == 0 ? 0 : (float) ((Long) starts.get(i3 - 1)).longValue() / ((Long) starts.get(starts.size() - 1)).longValue();
            int segmentWidth = (int) ((((float) ((Long) starts.get(i3)).longValue()) / ((Long) starts.get(starts.size() - 1)).longValue() - startFraction) * width);
            // Each inner segment gives up 2px for its divider. For starts 0, 200000, 600000 and a
            // 1000px bar, segment 1 is (200000/600000 - 0)*1000 = 333, minus 2, so 331px.
            if (i3 < starts.size() - 1) {
                segmentWidth -= 2;
            } else {
                // The last segment takes whatever width is left, so rounding in the earlier
                // segments never leaves a gap or overflow at the end of the bar.
                segmentWidth = width - usedWidth;
            }
            View view = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(segmentWidth, segmentHeight);
            layoutParams.setMargins(0, barHeight - segmentHeight, 0, 0);
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(this.getColor(2131099855));
            view.setTag("segment");
            this.progressContainer.addView(view);
            usedWidth += segmentWidth;
            if (i3 < starts.size() - 1) {
                View view2 = new View(this);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(2, segmentHeight);
                layoutParams2.setMargins(0, barHeight - segmentHeight, 0, 0);
                view2.setLayoutParams(layoutParams2);
                view2.setBackgroundColor(this.getColor(2131099684));
                this.progressContainer.addView(view2);
                usedWidth += 2;
            }
        }
        // The seek listener is attached again, and the seekbar is set to the current position as a
        // percentage of the duration; 150000 of 600000 ms gives 25.
        this.progressSeekbar.setOnSeekBarChangeListener(new ProgressSeekListener(1, this));
        this.progressSeekbar.setProgress((int) (100L * this.player.getCurrentPosition() / this.player.getDuration()));
    }

    /**
     * Shows or hides the cue at the index found for position. No cues, an index of -1 or an index
     * past the end returns with the subtitle untouched.
     */
    public final void updateSubtitleVisibility(long position) {
        int i = CommonUtil.findSegmentIndex(position, this.subtitleStarts);
        ArrayList arrayList = this.subtitleCues;
        if (arrayList.isEmpty() || i > arrayList.size() - 1 || i == -1) {
            return;
        }
        // Both bounds are inclusive. If the index points at a cue spanning 1000–3000 ms, then 2000
        // ms shows it and 3500 ms hides it.
        if (position < ((SubtitleCue) arrayList.get(i)).startMs || position > ((SubtitleCue) arrayList.get(i)).endMs) {
            showSubtitleText(i, false);
        } else {
            showSubtitleText(i, true);
        }
    }

    /**
     * Moves the chapter-list selection to the chapter at the current position, and returns at once
     * when there is exactly one chapter.
     */
    public final void updateCurrentChapter(long position) {
        ArrayList arrayList = this.chapters;
        if (arrayList.size() == 1) {
            return;
        }
        // The index comes from the player's own current position, while the range check below uses
        // the position argument.
        this.currentChapterIndex = CommonUtil.findSegmentIndex(this.player.getCurrentPosition(), this.chapterStarts);
        // Returns when no chapter matches or the chapter has not changed, so the adapter is
        // refreshed only on a real chapter change.
        if (this.currentChapterIndex == -1 || this.lastChapterIndex == this.currentChapterIndex) {
            return;
        }
        if (position < ((Chapter) arrayList.get(this.currentChapterIndex)).startMs || position > ((Chapter) arrayList.get(this.currentChapterIndex)).endMs) {
            return;
        }
        // Recording the index before the refresh means later calls inside the same chapter return
        // early. Exactly one chapter is then flagged as selected.
        this.lastChapterIndex = this.currentChapterIndex;
        for (int i = 0; i < arrayList.size(); i++) {
            ((Chapter) arrayList.get(i)).selected = i == this.currentChapterIndex;
        }
        this.chapterAdapter.notifyDataSetChanged();
        this.binding.chapterRecycler.scrollToPosition(this.currentChapterIndex);
    }

    /**
     * Finds the controller's views inside the player view by resource id and stores them in the
     * fields that the rest of the file uses. It must run before any method that touches those
     * fields.
     */
    public final void bindViews() {
        View root = this.binding.videoPlayerView.findViewById(2131362207);
        titleText = (TextView) root.findViewById(2131363444);
        currentSpeed = (TextView) root.findViewById(2131363256);
        subtitleTextView = (TextView) root.findViewById(2131363283);
        chapterTimeText = (TextView) root.findViewById(2131363285);
        chapterCountText = (TextView) root.findViewById(2131363284);
        progressContainer = (LinearLayoutCompat) root.findViewById(2131363049);
        controlsLayout = (ConstraintLayout) root.findViewById(2131362724);
        playerView = (ConstraintLayout) root.findViewById(2131362545);
        subtitleBackground = (LinearLayoutCompat) root.findViewById(2131362559);
        prevButton = (AppCompatImageButton) root.findViewById(2131362442);
        nextButton = (AppCompatImageButton) root.findViewById(2131362424);
        progressSeekbar = (SeekBar) root.findViewById(2131363047);
        castButton = (MediaRouteButton) root.findViewById(2131362848);
        positionText = (TextView) root.findViewById(2131363396);
        durationText = (TextView) root.findViewById(2131363397);
        backButton = (AppCompatImageView) root.findViewById(2131362398);
        lockButton = (AppCompatImageView) root.findViewById(2131362425);
        fullScreenButton = (AppCompatImageView) root.findViewById(2131362449);
        switchButton = (AppCompatImageView) root.findViewById(2131362376);
        captionButton = (AppCompatImageView) root.findViewById(2131362362);
        settingsButton = (AppCompatImageView) root.findViewById(2131362455);
        timerLabel = (TextView) root.findViewById(2131363430);
        hideTimerLabel = (AppCompatImageView) root.findViewById(2131362458);
        this.playerView.post(new PlayerLayoutRunnable(this, 2));
        String asString = this.viewerSettings.orientation;

        // "vertical" and "horizontal" each request an orientation and set their own button margins
        // and root padding. Horizontal moves prev and next 60dp apart and pads the right by the
        // navigation-bar height. Vertical clears those margins and pads for the status and
        // navigation bars. Any other value changes none of these.
        if (!asString.equals("vertical")) {
            if (asString.equals("horizontal")) {
                setRequestedOrientation(0);
                CommonUtil.setMargins(this.prevButton, 0, 0, (int) CommonUtil.dpToPx(this, 60.0f), 0);
                CommonUtil.setMargins(this.nextButton, (int) CommonUtil.dpToPx(this, 60.0f), 0, 0, 0);
                this.binding.rootLayout.setPadding(0, 0, CommonUtil.getNavigationBarHeight(this), 0);
            }
        } else {
            setRequestedOrientation(1);
            CommonUtil.setMargins(this.prevButton, 0, 0, 0, 0);
            CommonUtil.setMargins(this.nextButton, 0, 0, 0, 0);
            this.binding.rootLayout.setPadding(0, CommonUtil.getStatusBarHeight(this), 0, CommonUtil.getNavigationBarHeight(this));
        }
        // Each touch area gets its own detector, built with a different PlayerGestureListener
        // variant, and its own GestureTouchListener variant.
        GestureDetector gestureDetector = new GestureDetector(this, new PlayerGestureListener(this, 0));
        final GestureDetector gestureDetector2 = new GestureDetector(this, new PlayerGestureListener(this, 1));

        this.binding.leftTouchArea.setOnTouchListener(new GestureTouchListener(gestureDetector, 1));
        this.binding.rightTouchArea.setOnTouchListener(new GestureTouchListener(gestureDetector2, 0));
    }

    /**
     * Enters picture-in-picture, at the video's aspect ratio on API 26 and above. Both onPause and
     * onUserLeaveHint call it.
     */
    public final void enterPipMode() {
        if (Build.VERSION.SDK_INT >= 26) {
            int i = this.card.videoWidth;
            // A width or height of zero or less is clamped to 1 so Rational never gets a zero
            // term. A 1920x1080 card gives 1920:1080, while a 0x0 card gives 1:1.
            if (i <= 0) {
                i = 1;
            }
            int i2 = this.card.videoHeight;
            if (i2 <= 0) {
                i2 = 1;
            }
            Rational rational = new Rational(i, i2);
            PictureInPictureParams.Builder builder = this.pipParamsBuilder;
            // On API 26 and above, nothing happens unless pipParamsBuilder has been set.
            if (builder != null) {
                builder.setAspectRatio(rational);
                enterPictureInPictureMode(this.pipParamsBuilder.build());
                return;
            }
            return;
        }
        // Below API 26 the no-argument call is used, with no aspect ratio.
        enterPictureInPictureMode();
    }

    /**
     * Builds one settings page, chosen by type, into the drawer panel (mode 10000) or the bottom
     * sheet (mode 10001). cellSize is the width given to each language cell.
     */
    public final void populateSettingsPanel(int mode, String type, BottomSheetDialog dialog, int cellSize) {
        int index = 0;
        TextView header;
        SwitchCompat subtitleSwitch;
        ViewGroup targetGroup;
        // Any other mode leaves header, switch and target group null. The null checks then skip
        // the header and switch.
        if (mode != 10000) {
            if (mode != 10001) {
                header = null;
                subtitleSwitch = null;
                targetGroup = null;
            } else {
                header = (TextView) dialog.findViewById(2131363292);
                subtitleSwitch = (SwitchCompat) dialog.findViewById(2131363209);
                targetGroup = (LinearLayoutCompat) dialog.findViewById(2131362100);
                ((AppCompatImageButton) dialog.findViewById(2131362379)).setOnClickListener(new DialogCloseListener(2, dialog));
            }
        } else {
            SettingsPanelBinding panel = this.binding.settingsPanel;
            header = panel.headerText;
            subtitleSwitch = panel.subtitleSwitch;
            targetGroup = panel.settingsContainer;
        }
        // The subtitle switch is hidden on every page, and only the LANGUAGE page shows it again.
        if (subtitleSwitch != null) {
            subtitleSwitch.setVisibility(8);
        }
        // Each page starts with the option list showing. The TIMER page may then switch to the
        // running-timer view.
        this.setSettingsPage(false);
        switch (type) {
            // Two menu rows, speed and timer. MenuClickListener receives 0 and 1 to tell them
            // apart, along with the mode and dialog so it knows which host to use.
            case "SETTING": {
                if (header != null) {
                    header.setText(getResources().getString(2132017832));
                    header.setCompoundDrawablesWithIntrinsicBounds(2131231752, 0, 0, 0);
                }

                LinearLayoutCompat speedRow = new LinearLayoutCompat(this, null);
                SettingsViewFactory factory = SettingsViewFactory.getInstance();
                String speedLabel = getResources().getString(2132017642);
                factory.makeMenuRow(this, speedRow, speedLabel, 2131231466, 0, true);
                speedRow.setOnClickListener(new MenuClickListener(this, mode, dialog, 0));
                targetGroup.addView(speedRow);

                LinearLayoutCompat timerRow = new LinearLayoutCompat(this, null);
                SettingsViewFactory factory2 = SettingsViewFactory.getInstance();
                String timerLabelText = getResources().getString(2132018044);
                factory2.makeMenuRow(this, timerRow, timerLabelText, 2131231468, 0, true);
                timerRow.setOnClickListener(new MenuClickListener(this, mode, dialog, 1));
                targetGroup.addView(timerRow);
                break;
            }

            case "LANGUAGE": {
                if (header != null) {
                    header.setText(getResources().getString(2132017618));
                    header.setCompoundDrawablesWithIntrinsicBounds(2131231451, 0, 0, 0);
                }
                if (subtitleSwitch != null) {
                    subtitleSwitch.setVisibility(0);
                    subtitleSwitch.setChecked(this.subtitleEnabled);
                    subtitleSwitch.setOnCheckedChangeListener(new SubtitleSwitchListener(0, this));
                }

                // Language cells are laid out in a grid of row containers, starting with a single
                // row, and i4 counts cells from 1.
                ArrayList list = new ArrayList();
                SettingsViewFactory.getInstance().addRowContainer(this, list, 0);
                int rowIndex = 0;
                // With 7 languages in the dialog (4 per row), cells 1–4 fill row 0. At i4=4 that
                // row is added and row 1 is created. Cells 5–7 go into row 1, and at i4=7 one
                // empty cell pads it before it is added. With no languages the first row is
                // created but never added.
                for (int i4 = 1; i4 <= this.languages.size(); i4++) {
                    RelativeLayout relativeLayout = new RelativeLayout(this);
                    SettingsViewFactory factory = SettingsViewFactory.getInstance();
                    LinearLayoutCompat row = (LinearLayoutCompat) list.get(rowIndex);
                    // A cell is marked selected when currentLanguage equals the code that
                    // CommonUtil.getLanguageCode returns for that language entry.
                    // OptionClickListener receives the 1-based index.
                    Boolean selected = this.currentLanguage.equals(CommonUtil.getLanguageCode((String) this.languages.get(i4 - 1)));
                    String language = (String) this.languages.get(i4 - 1);
                    factory.makeLanguageCell(this, row, relativeLayout, selected, language, cellSize);
                    relativeLayout.setOnClickListener(new OptionClickListener(this, i4, mode, dialog, 0));
                    // Five language cells per row in the side panel, four in the dialog.
                    int perRow = mode == 10000 ? 5 : 4;
                    int remainder = i4 % perRow;
                    // When the count is an exact multiple of the row size, the last cell takes the
                    // else branch. That adds the full row and creates one more row, which is never
                    // added to the group.
                    if (remainder == 0 || i4 == this.languages.size()) {
                        if (i4 == this.languages.size() && remainder > 0) {
                            for (int i7 = 0; i7 < perRow - remainder; i7++) {
                                SettingsViewFactory.getInstance().addEmptyCell(this, (LinearLayoutCompat) list.get(rowIndex));
                            }
                            targetGroup.addView((View) list.get(rowIndex));
                        } else {
                            targetGroup.addView((View) list.get(rowIndex));
                            rowIndex++;
                            SettingsViewFactory.getInstance().addRowContainer(this, list, rowIndex);
                        }
                    }
                }
                break;
            }

            // Two rows: the cast menu and the option below it, with MenuClickListener ids 2 and 3.
            case "CAST": {
                if (header != null) {
                    header.setText(getResources().getString(2132018025));
                    header.setCompoundDrawablesWithIntrinsicBounds(2131231452, 0, 0, 0);
                }
                LinearLayoutCompat castRow = new LinearLayoutCompat(this, null);
                SettingsViewFactory factory = SettingsViewFactory.getInstance();
                String castLabel = getResources().getString(2132018026);
                CastContext castContext = this.castSessionManager;
                // The cast row's enabled flag is false when there is no CastContext or when its
                // cast state equals 1.
                boolean castAvailable = castContext != null && castContext.getCastState() != 1;
                factory.makeMenuRow(this, castRow, castLabel, 2131231453, 2131231454, castAvailable);
                castRow.setOnClickListener(new MenuClickListener(this, mode, dialog, 2));
                targetGroup.addView(castRow);

                LinearLayoutCompat optionRow = new LinearLayoutCompat(this, null);
                SettingsViewFactory factory2 = SettingsViewFactory.getInstance();
                String optionLabel = getResources().getString(2132018028);
                // The second row is enabled only when the card is castable.
                boolean castable = this.card.castable;
                factory2.makeMenuRow(this, optionRow, optionLabel, 2131231461, 2131231462, castable);
                optionRow.setOnClickListener(new MenuClickListener(this, mode, dialog, 3));
                targetGroup.addView(optionRow);
                break;
            }

            // One row per SPEED_VALUES entry, labelled "X " plus Double.toString, so 0.25 reads "X
            // 0.25" and 1.0 reads "X 1.0".
            case "SPEED": {
                if (header != null) {
                    header.setText(getResources().getString(2132017642));
                    header.setCompoundDrawablesWithIntrinsicBounds(2131231466, 0, 0, 0);
                }
                for (; index < SPEED_VALUES.size(); index++) {
                    LinearLayoutCompat row = new LinearLayoutCompat(this, null);
                    SettingsViewFactory factory = SettingsViewFactory.getInstance();
                    Boolean selected = this.currentSpeedDouble.equals(SPEED_VALUES.get(index));
                    String displayText = "X " + ((Double) SPEED_VALUES.get(index)).toString();
                    factory.makeOptionRow(this, row, selected, displayText);
                    row.setOnClickListener(new OptionClickListener(this, index, mode, dialog, 1));
                    targetGroup.addView(row);
                }
                break;
            }

            // Lists the timer durations. The running state is read from AppController, so it can
            // outlive this activity's own fields.
            case "TIMER": {
                if (header != null) {
                    header.setText(getResources().getString(2132018044));
                    header.setCompoundDrawablesWithIntrinsicBounds(2131231466, 0, 0, 0);
                }
                boolean timerRunning = this.appController.sleepTimerEnabled;
                for (; index < TIMER_MINUTES.size(); index++) {
                    LinearLayoutCompat row = new LinearLayoutCompat(this, null);
                    SettingsViewFactory factory = SettingsViewFactory.getInstance();
                    // Timer rows are never drawn as selected. IndexedClickListener gets the list
                    // index, which points into TIMER_MINUTES and TIMER_LABEL_IDS.
                    Boolean selected = Boolean.FALSE;
                    String displayText = getResources().getString(((Integer) TIMER_LABEL_IDS.get(index)).intValue());
                    factory.makeOptionRow(this, row, selected, displayText);
                    targetGroup.addView(row);
                    row.setOnClickListener(new IndexedClickListener(index, 1, this));
                }
                // When a timer is already running, the panel switches to the running view and the
                // label timer restarts so the countdown is shown again.
                setSettingsPage(timerRunning);
                if (timerRunning) {
                    this.startHideTimer();
                }

                // The cancel button's listener is attached on every TIMER page, whether or not a
                // timer is running.
                binding.settingsPanel.timerCancelButton.setOnClickListener(new PanelClickListener(this, 7));
                break;
            }

            default:
                break;
        }
    }

    /**
     * Sends the accumulated play time to the server.
     */
    public final void requestPlaybackInfo() {
        // Returns without a request when no play time has built up since the last send.
        if (this.timePlaying == 0) {
            return;
        }
        PlayerApi playerApi = this.api;
        String accessToken = UserSession.getInstance().getUserToken();
        String userId = UserSession.getInstance().getUserId();
        ViewerSettings settings = this.viewerSettings;
        // The request is made on the io scheduler and its result is delivered on the main thread.
        Single single = playerApi.sendPlayLog(accessToken, userId, settings.contentId, settings.videoId, "vhl", "1080p", this.currentLanguage, this.timePlaying, this.pendingSeek).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        PlayLogObserver observer = new PlayLogObserver(0);
        single.subscribe(observer);
        // Stored on the shared field so onDestroy can dispose it if the request is still pending.
        this.playLogObserver = observer;
        // Both counters are reset right after subscribing, not on success, so a failed request is
        // not sent again with the same values.
        this.timePlaying = 0;
        this.pendingSeek = 0;
    }

    /**
     * Moves the subtitle view to the top or bottom of the player depending on the cue's settings
     * and on whether the controller is showing. An index out of range, -1, or an empty cue list
     * returns without changes.
     */
    public final void positionSubtitle(int index, boolean controllerVisible) {
        ArrayList arrayList = this.subtitleCues;
        if (index >= arrayList.size() || index == -1 || arrayList.isEmpty()) {
            return;
        }
        // For settings "align:start line:10%", the regex keeps only "10", which is below 50, so
        // the result is TOP. "line:80%" gives BOTTOM, and settings without "line:" always give
        // BOTTOM.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.subtitleText.getLayoutParams();
        // A cue setting "line:NN%" below 50 places the subtitle at the top.
        String str = (((SubtitleCue) arrayList.get(index)).settings.contains("line:") && Integer.parseInt(((SubtitleCue) arrayList.get(index)).settings.replaceAll(".*line:(-?\\d+).*", "$1")) < 50) ? "TOP" : "BOTTOM";
        int bottomMargin = 30;
        int topMargin = 0;
        // BOTTOM anchors the view to the parent's bottom, with a 30dp bottom margin, or 100dp
        // while the controller is fully visible so the subtitle clears the controls.
        if (!str.equals("TOP")) {
            if (!str.equals("BOTTOM")) {
                bottomMargin = 0;
            } else {
                layoutParams.topToTop = -1;
                layoutParams.bottomToBottom = 0;
                this.binding.subtitleText.setLayoutParams(layoutParams);
                if (controllerVisible) {
                    bottomMargin = 100;
                }
            }
        } else {
            // TOP swaps the anchored edge to the parent's top.
            layoutParams.bottomToBottom = -1;
            layoutParams.topToTop = 0;
            this.binding.subtitleText.setLayoutParams(layoutParams);
            // The top margin is 90dp for vertical with the controller showing, 30dp for vertical
            // otherwise and for horizontal, and 0 for any other orientation value.
            String orientation = this.viewerSettings.orientation;
            if (!orientation.equals("vertical")) {
                if (!orientation.equals("horizontal")) {
                    bottomMargin = 0;
                }
            } else if (controllerVisible) {
                bottomMargin = 90;
            }
            // The computed value is moved to the top margin, and the bottom margin is cleared.
            topMargin = bottomMargin;
            bottomMargin = 0;
        }
        this.binding.subtitleText.setLayoutParams(layoutParams);
        // The 30dp side margins apply to both layouts. Every margin is converted from dp here.
        CommonUtil.setMargins(this.binding.subtitleText, (int) CommonUtil.dpToPx(this, 30.0f), (int) CommonUtil.dpToPx(this, topMargin), (int) CommonUtil.dpToPx(this, 30.0f), (int) CommonUtil.dpToPx(this, bottomMargin));
    }

    /**
     * Opens a new bottom sheet and fills it for type, with mode 10001 so later clicks dismiss this
     * dialog.
     */
    public final void showSettingsDialog(String type) {
        BottomSheetDialog dialog = new BottomSheetDialog(this, 2132082986);
        dialog.setContentView(2131558462);
        dialog.show();
        // Cell size is (screen width - 30dp) / 4, in integer division, times 0.9. A 1080px screen
        // at density 3 gives (1080-90)/4 = 247, times 0.9 = 222.3, so 222px.
        this.populateSettingsPanel(10001, type, dialog, (int) ((this.getResources().getDisplayMetrics().widthPixels - ((int) CommonUtil.dpToPx(this, 30.0f))) / 4 * 0.9d));
    }

    /**
     * Text is replaced only when showing, so hiding keeps the last cue's text and only drops the
     * alpha.
     */
    public final void showSubtitleText(int index, boolean visible) {
        if (visible) {
            this.binding.subtitleText.setText(((SubtitleCue) this.subtitleCues.get(index)).text);
        }
        // The subtitle is opaque only when subtitles are enabled, the cue is visible and the bar
        // is not expanded. Every other combination makes it fully transparent.
        this.binding.subtitleText.setAlpha((!this.subtitleEnabled || !visible || this.expanded) ? 0.0f : 1.0f);
        this.positionSubtitle(index, this.binding.videoPlayerView.isControllerFullyVisible());
    }

    /**
     * Opens the side drawer and fills it for type, with mode 10000.
     */
    public final void showMainSettings(String type) {
        this.binding.drawerLayout.openDrawer(5);
        this.binding.settingsPanel.panelLayout.setPadding(0, 0, CommonUtil.getNavigationBarHeight(this), 0);
        // The container is cleared first because populateSettingsPanel only adds views. Without
        // this, pages would stack.
        this.binding.settingsPanel.settingsContainer.removeAllViews();
        this.binding.settingsPanel.closeButton.setImageResource(2131230856);
        this.binding.settingsPanel.closeButton.setOnClickListener(new PanelClickListener(this, 8));
        // Cell size is (500dp - 30dp) / 5 times 0.9. At density 3 that is (1500-90)/5 = 282, times
        // 0.9 = 253.8, so 253px.
        this.populateSettingsPanel(10000, type, null, (int) (((int) CommonUtil.dpToPx(this, 500.0f) - ((int) CommonUtil.dpToPx(this, 30.0f))) / 5 * 0.9d));
    }

    /**
     * Restarts the per-second task that drives the timer label. The Timer is kept on
     * AppController, not on this activity.
     */
    public final void startHideTimer() {
        Timer timer = this.appController.sleepTimer;
        if (timer != null) {
            // The previous timer is cancelled so only one ticking task runs. A cancelled
            // java.util.Timer cannot be scheduled again, so a new one is created below.
            timer.cancel();
        }
        this.hideTimerLabel.setVisibility(0);
        AppController controller = this.appController;
        controller.sleepTimer = new Timer();
        // PlayerTimerTask runs immediately, then every 1000 ms.
        this.appController.sleepTimer.schedule(new PlayerTimerTask(0, this), 0L, 1000L);
    }

    /**
     * Applies a new playback position to the controls, and when seek is true it also moves the
     * player there.
     */
    public final void onPlaybackProgress(boolean seek, long position) {
        if (this.progressEnabled) {
            // The position becomes a seekbar percentage: 90000 of 600000 ms gives 15.
            int progress = (int) ((position * 100) / this.player.getDuration());
            if (!this.expanded) {
                this.progressSeekbar.setProgress(progress);
                // The label shows whole seconds, so 90500 ms is formatted as 90.
                this.positionText.setText(CommonUtil.formatTime((int) (position / 1000)));
                int chapterIndex = CommonUtil.findSegmentIndex(position, this.chapterStarts);
                this.currentChapterIndex = chapterIndex;
                if (chapterIndex > -1) {
                    this.subtitleTextView.setText(((Chapter) this.chapters.get(chapterIndex)).title);
                }
            }
            // Both the main player and subtitleListener, when set, are seeked so they stay
            // aligned.
            if (seek) {
                this.player.seekTo(position);
                Player listener = this.subtitleListener;
                if (listener != null) {
                    listener.seekTo(position);
                }
            }
            // Subtitle and chapter updates run even while expanded. Only the seekbar, position
            // text and chapter title are frozen.
            this.updateSubtitleVisibility(position);
            this.updateCurrentChapter(position);
        }
    }

    /**
     * Resizes the segments that buildProgressSegments created, making the selected one taller
     * while expanded. Segment i is child 2i and its divider child 2i+1, and children that are
     * missing are skipped.
     */
    public final void layoutSegments(int selectedIndex) {
        // Expanded gives an 8dp bar with 6dp top padding, and collapsed gives 4dp with 10dp.
        int barHeight = (int) CommonUtil.dpToPx(this, this.expanded ? 8.0f : 4.0f);
        int topPadding = (int) CommonUtil.dpToPx(this, this.expanded ? 6.0f : 10.0f);
        int normalHeight = (int) CommonUtil.dpToPx(this, 4.0f);
        int activeHeight = (int) CommonUtil.dpToPx(this, 8.0f);
        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) this.progressContainer.getLayoutParams();
        containerParams.height = barHeight;
        this.progressContainer.setLayoutParams(containerParams);
        this.controlsLayout.setPadding(0, topPadding, 0, (int) CommonUtil.dpToPx(this, 10.0f));
        for (int i2 = 0; i2 < this.chapterStarts.size(); i2++) {
            View childAt = this.progressContainer.getChildAt(i2 * 2);
            if (childAt != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                layoutParams.height = (i2 == selectedIndex && this.expanded) ? activeHeight : normalHeight;
                // The top margin is the bar height minus the segment height, so all segments share
                // a bottom edge. When expanded, a 4dp segment gets 4dp of margin and the 8dp
                // selected one gets 0. A selectedIndex of -1 matches no segment.
                layoutParams.setMargins(0, barHeight - ((i2 != selectedIndex || !this.expanded) ? normalHeight : activeHeight), 0, 0);
                childAt.setLayoutParams(layoutParams);
                childAt.requestLayout();
            }
            // Dividers keep the normal 4dp height and are only shifted down to the same baseline.
            if (i2 < this.chapterStarts.size() - 1) {
                View childAt2 = this.progressContainer.getChildAt((i2 * 2) + 1);
                if (childAt2 != null) {
                    LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) childAt2.getLayoutParams();
                    dividerParams.setMargins(0, barHeight - normalHeight, 0, 0);
                    childAt2.setLayoutParams(dividerParams);
                    childAt2.requestLayout();
                }
            }
        }
    }

    /**
     * Shows a notice dialog that cannot be cancelled when screen capture is detected. It passes
     * DialogActionCallback variant 11.
     */
    @Override
    public final void onScreenCaptureDetected() {
        NoticeDialog dialog = new NoticeDialog(this, "CAPTURE_WARNING", new DialogActionCallback(11));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same notice for screen recording, but with callback variant 10.
     */
    @Override
    public final void onScreenRecordDetected() {
        NoticeDialog dialog = new NoticeDialog(this, "CAPTURE_WARNING", new DialogActionCallback(10));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Back press always goes through finishWithResult, so the caller receives the player state,
     * with casting reported as false.
     */
    @Override
    public final void onBackPressed() {
        finishWithResult(false);
    }

    /**
     * Sets the window flags, inflates the layout, restores the player state and subscribes to the
     * "VIDEO" event channel.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.getWindow().addFlags(128);
        this.getWindow().addFlags(8192);
        ScreenLogger.logScreen(this, "\ube44\ub514\uc624\ud50c\ub808\uc774\uc5b4_\uc804\uccb4\ud654\uba74", "FullscreenVideoPlayer");
        this.binding = (ActivityFullscreenPlayerBinding) DataBindingUtil.setContentView(this, 2131558433);
        this.getWindow().setFlags(512, 512);
        // On API levels below 26 the vibrator fields stay null.
        if (Build.VERSION.SDK_INT >= 26) {
            this.vibrationEffect = VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE);
            this.vibrator        = (Vibrator) this.getSystemService("vibrator");
        }
        if (Build.VERSION.SDK_INT < 30) {
            this.getWindow().setFlags(1024, 1024);
        }
        // A fresh launch reads the intent extras, which must be present. A restored instance reads
        // the same keys that onSaveInstanceState wrote.
        if (bundle == null) {
            Bundle extras = this.getIntent().getExtras();
            this.card = (VideoCard) extras.getParcelable("card");
            this.currentLanguage = extras.getString("current_language");
            // A missing speed extra reads as 0.0, which matches none of SPEED_VALUES.
            this.currentSpeedDouble = extras.getDouble("current_speed");
            this.fromPosition = extras.getLong("from_position");
            this.isPlaying = extras.getBoolean("is_playing");
            this.timePlaying = extras.getInt("time_playing");
        } else {
            this.card = (VideoCard) bundle.getParcelable("card");
            this.currentLanguage = bundle.getString("current_language");
            this.currentSpeedDouble = Double.valueOf(bundle.getDouble("current_speed"));
            this.fromPosition = bundle.getLong("from_position");
            this.isPlaying = bundle.getBoolean("is_playing");
            this.timePlaying = bundle.getInt("time_playing");
        }
        // The observer is bound to this activity's lifecycle, so it stops receiving events once
        // the activity is destroyed.
        this.liveDataBus.with("VIDEO").observe(this, new VideoEventObserver(this, 4));
    }

    /**
     * Clears the subscriptions, cancels this activity's timers, disposes any pending play-log
     * request and then notifies AppController.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.disposables.clear();
        this.playTimer.cancel();
        TimerTask timerTask = this.sleepTimerTask;
        if (timerTask != null) {
            timerTask.cancel();
        }
        // A play-log request that is still running is disposed so its result is not delivered
        // after the activity is gone.
        DisposableSingleObserver disposableSingleObserver = this.playLogObserver;
        if (disposableSingleObserver != null) {
            disposableSingleObserver.dispose();
        }
        this.appController.onPlayerDestroyed();
    }

    /**
     * Stops the sleep-timer task and the progress runnable, then tries to enter
     * picture-in-picture.
     */
    @Override
    public final void onPause() {
        super.onPause();
        TimerTask timerTask = this.sleepTimerTask;
        if (timerTask != null) {
            timerTask.cancel();
        }
        UiRunnable runnable = this.progressRunnable;
        if (runnable != null) {
            this.uiHandler.removeCallbacks(runnable);
        }
        enterPipMode();
    }

    /**
     * Records the picture-in-picture state. If the change arrives while the lifecycle is only
     * CREATED, the activity finishes with its result instead of adjusting views.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration configuration) {
        this.inPipMode = isInPictureInPictureMode;
        Lifecycle.State state = getLifecycle().getCurrentState();
        if (state == Lifecycle.State.CREATED) {
            finishWithResult(false);
        } else if (state == Lifecycle.State.STARTED) {
            if (isInPictureInPictureMode) {
                this.binding.videoPlayerView.setUseController(false);
                this.binding.subtitleText.setVisibility(8);
            } else {
                this.binding.videoPlayerView.setUseController(true);
                this.binding.subtitleText.setVisibility(0);
            }
        }
        // The superclass is called only on API 26 and above, where this two-argument overload
        // exists.
        if (Build.VERSION.SDK_INT >= 26) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, configuration);
        }
    }

    /**
     * Starts a fresh progress runnable at once, after removing any earlier one, so exactly one is
     * pending at a time.
     */
    @Override
    public final void onResume() {
        super.onResume();
        UiRunnable runnable = this.progressRunnable;
        Handler handler = this.uiHandler;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        UiRunnable obj = new UiRunnable(10, this);
        this.progressRunnable = obj;
        handler.postDelayed(obj, 0);
    }

    /**
     * Saves the six values that onCreate restores, under the same keys.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putParcelable("card", this.card);
        bundle.putString("current_language", this.currentLanguage);
        bundle.putDouble("current_speed", this.currentSpeedDouble.doubleValue());
        bundle.putLong("from_position", this.fromPosition);
        bundle.putBoolean("is_playing", this.isPlaying);
        bundle.putInt("time_playing", this.timePlaying);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Launches the capture-watch coroutine on the main dispatcher. It runs in GlobalScope, which
     * is not tied to this activity, so cancelling it in onStop is what ends it.
     */
    @Override
    public final void onStart() {
        super.onStart();
        ScreenCaptureDetector detector = this.scopeHolder;
        GlobalScope scope = GlobalScope.INSTANCE;
        detector.job = BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CaptureWatchBlock(detector, null));
    }

    /**
     * Cancels the capture-watch job launched in onStart, without a specific cause.
     */
    @Override
    public final void onStop() {
        super.onStop();
        Job job = this.scopeHolder.job;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
    }

    /**
     * Leaving through a user action such as Home also tries picture-in-picture, alongside the
     * attempt in onPause.
     */
    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        this.enterPipMode();
    }
}
