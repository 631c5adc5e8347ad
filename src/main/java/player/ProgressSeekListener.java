package player;

import android.widget.SeekBar;

import com.google.android.gms.internal.measurement.V1_2;
import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;

// 진행 바: 누르면 펼치고, 놓으면 그 위치로 이동
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final FullscreenVideoPlayerActivity a;

    public ProgressSeekListener(int kind, FullscreenVideoPlayerActivity activity) {
        this.a = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && a.expanded) a.layoutSegments(V1_2.x(a.player.getDuration() * progress / 100, a.chapterStarts));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        a.applyExpandedState(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        a.applyExpandedState(false);
        a.pendingSeek++;
        a.onPlaybackProgress(true, a.player.getDuration() * seekBar.getProgress() / 100);
    }
}
