/*
 * Sets up the full-screen player from the first non-null ViewerSettings it receives. It takes the
 * shared player, fills the chapter and language lists and loads cues for the current language. It
 * then restores speed, position and play state, and binds the labels and button actions. Chapter
 * and cue end times go into lists kept parallel to chapters and subtitleCues, and
 * CommonUtil.findSegmentIndex searches those lists. A found index therefore addresses the matching
 * chapter or cue.
 */
package player;

import android.app.PictureInPictureParams;
import android.os.Build;

import androidx.lifecycle.Observer;

import adapters.ChapterAdapter;
import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;
import io.zenderen.zenderen.models.Chapter;
import io.zenderen.zenderen.models.SubtitleCue;
import io.zenderen.zenderen.models.ViewerSettings;

import java.util.Locale;

import util.CommonUtil;

// "VIDEO": 준비된 플레이어로 화면 설정
public final class VideoEventObserver implements Observer<Object> {
    private final FullscreenVideoPlayerActivity activity;

    public VideoEventObserver(FullscreenVideoPlayerActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        // Setup runs once: a value that arrives after a player is attached is ignored.
        if (value == null || activity.player != null) return;
        ViewerSettings settings = activity.viewerSettings = (ViewerSettings) value;
        activity.player = activity.appController.videoPlayer;
        activity.binding.videoPlayerView.setPlayer(activity.player);
        for (Chapter chapter : settings.chapters) {
            activity.chapters.add(chapter);
            // End times are stored, not start times, because findSegmentIndex looks for the first
            // end at or after a position. Entry i matches chapters entry i.
            activity.chapterStarts.add(chapter.endMs);
        }
        for (ViewerSettings.Subtitle subtitle : settings.subtitles) {
            // Each language is named in itself (en becomes English), the same form
            // CommonUtil.getLanguageCode maps back to a code. Each subtitle entry adds one name.
            Locale locale = new Locale(subtitle.language);
            activity.languages.add(locale.getDisplayLanguage(locale));
        }
        loadSubtitles(activity);
        activity.chapterAdapter = new ChapterAdapter(activity);
        activity.binding.chapterRecycler.setAdapter(activity.chapterAdapter);
        if (Build.VERSION.SDK_INT >= 26) activity.pipParamsBuilder = new PictureInPictureParams.Builder();
        // A missing or non-positive speed falls back to 1.0, which the label shows as X 1.0.
        if (activity.currentSpeedDouble == null || activity.currentSpeedDouble <= 0) activity.currentSpeedDouble = 1.0d;
        activity.player.setPlaybackSpeed(activity.currentSpeedDouble.floatValue());
        activity.player.seekTo(activity.fromPosition);
        activity.player.setPlayWhenReady(activity.isPlaying);
        activity.binding.videoPlayerView.showController();
        // bindViews is called before any of the view fields below are read.
        activity.bindViews();
        activity.titleText.setText(activity.card.title);
        activity.currentSpeed.setText("X " + activity.currentSpeedDouble);
        activity.durationText.setText(CommonUtil.formatTime((int) (activity.player.getDuration() / 1000)));
        activity.chapterCountText.setText(String.valueOf(activity.chapters.size()));
        activity.settingsButton.setOnClickListener(v -> open("SETTING"));
        activity.captionButton.setOnClickListener(v -> open("LANGUAGE"));
        activity.switchButton.setOnClickListener(v -> open("CAST"));
        activity.backButton.setOnClickListener(v -> activity.onBackPressed());
        activity.prevButton.setOnClickListener(v -> moveChapter(-1));
        activity.nextButton.setOnClickListener(v -> moveChapter(1));
    }

    // 가로 화면은 옆 패널, 세로 화면은 아래 대화상자
    private void open(String type) {
        // Any orientation other than exactly horizontal, including null, goes to the dialog.
        if ("horizontal".equals(activity.viewerSettings.orientation)) activity.showMainSettings(type);
        else activity.showSettingsDialog(type);
    }

    private void moveChapter(int step) {
        // Take chapter ends 20000, 50000 and 90000 with the position at 30000: the current index
        // is 1, so next seeks to the start of chapter 2. Past the last end the search gives -1, so
        // next jumps to chapter 0 and previous does nothing.
        int index = CommonUtil.findSegmentIndex(activity.player.getCurrentPosition(), activity.chapterStarts) + step;
        if (index >= 0 && index < activity.chapters.size()) activity.onPlaybackProgress(true, ((Chapter) activity.chapters.get(index)).startMs);
    }

    // 현재 언어의 자막 큐와 끝 시각
    public static void loadSubtitles(FullscreenVideoPlayerActivity activity) {
        // Both lists are cleared first, so calling this again replaces the cues instead of
        // appending them.
        activity.subtitleCues.clear();
        activity.subtitleStarts.clear();
        for (ViewerSettings.Subtitle subtitle : activity.viewerSettings.subtitles) {
            // Only an exact match with currentLanguage counts. Several matching entries have their
            // cues appended in order, and no match leaves both lists empty.
            if (!subtitle.language.equals(activity.currentLanguage)) continue;
            for (SubtitleCue cue : SubtitleCue.parse(subtitle.text)) {
                activity.subtitleCues.add(cue);
                activity.subtitleStarts.add(cue.endMs);
            }
        }
    }
}
