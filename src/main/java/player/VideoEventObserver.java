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
    private final FullscreenVideoPlayerActivity a;

    public VideoEventObserver(FullscreenVideoPlayerActivity activity, int kind) {
        this.a = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null || a.player != null) return;
        ViewerSettings settings = a.viewerSettings = (ViewerSettings) value;
        a.player = a.appController.videoPlayer;
        a.binding.videoPlayerView.setPlayer(a.player);
        for (Chapter chapter : settings.chapters) {
            a.chapters.add(chapter);
            a.chapterStarts.add(chapter.endMs);
        }
        for (ViewerSettings.Subtitle subtitle : settings.subtitles) {
            Locale locale = new Locale(subtitle.language);
            a.languages.add(locale.getDisplayLanguage(locale));
        }
        loadSubtitles(a);
        a.chapterAdapter = new ChapterAdapter(a);
        a.binding.chapterRecycler.setAdapter(a.chapterAdapter);
        if (Build.VERSION.SDK_INT >= 26) a.pipParamsBuilder = new PictureInPictureParams.Builder();
        if (a.currentSpeedDouble == null || a.currentSpeedDouble <= 0) a.currentSpeedDouble = 1.0d;
        a.player.setPlaybackSpeed(a.currentSpeedDouble.floatValue());
        a.player.seekTo(a.fromPosition);
        a.player.setPlayWhenReady(a.isPlaying);
        a.binding.videoPlayerView.showController();
        a.bindViews();
        a.titleText.setText(a.card.title);
        a.currentSpeed.setText("X " + a.currentSpeedDouble);
        a.durationText.setText(CommonUtil.formatTime((int) (a.player.getDuration() / 1000)));
        a.chapterCountText.setText(String.valueOf(a.chapters.size()));
        a.settingsButton.setOnClickListener(v -> open("SETTING"));
        a.captionButton.setOnClickListener(v -> open("LANGUAGE"));
        a.switchButton.setOnClickListener(v -> open("CAST"));
        a.backButton.setOnClickListener(v -> a.onBackPressed());
        a.prevButton.setOnClickListener(v -> moveChapter(-1));
        a.nextButton.setOnClickListener(v -> moveChapter(1));
    }

    // 가로 화면은 옆 패널, 세로 화면은 아래 대화상자
    private void open(String type) {
        if ("horizontal".equals(a.viewerSettings.orientation)) a.showMainSettings(type);
        else a.showSettingsDialog(type);
    }

    private void moveChapter(int step) {
        int index = CommonUtil.findSegmentIndex(a.player.getCurrentPosition(), a.chapterStarts) + step;
        if (index >= 0 && index < a.chapters.size()) a.onPlaybackProgress(true, ((Chapter) a.chapters.get(index)).startMs);
    }

    // 현재 언어의 자막 큐와 끝 시각
    public static void loadSubtitles(FullscreenVideoPlayerActivity a) {
        a.subtitleCues.clear();
        a.subtitleStarts.clear();
        for (ViewerSettings.Subtitle subtitle : a.viewerSettings.subtitles) {
            if (!subtitle.language.equals(a.currentLanguage)) continue;
            for (SubtitleCue cue : SubtitleCue.parse(subtitle.text)) {
                a.subtitleCues.add(cue);
                a.subtitleStarts.add(cue.endMs);
            }
        }
    }
}
