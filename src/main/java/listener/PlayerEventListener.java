/*
 * Shows player state on the card screen: the loading image only while buffering, the play button
 * label from isPlaying, and a rewind to the start when playback ends.
 */
package listener;

import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import io.zenderen.fnc.R;
import io.zenderen.zenderen.activity.SmartPhotoCardPlayerActivity;

// 플레이어 상태 -> 화면 (로딩, 재생 버튼), 끝나면 처음으로
public final class PlayerEventListener implements Player.Listener {
    public final SmartPhotoCardPlayerActivity activity;

    public PlayerEventListener(SmartPhotoCardPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        activity.binding.loadingImg.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        // Runs only when media sources are set. Pausing first stops the seek from restarting
        // playback, and nextCaptionIndex -1 makes the caption search start again from the top.
        if (state == Player.STATE_ENDED && !activity.mediaSources.isEmpty()) {
            activity.player.pause();
            activity.player.seekTo(0, 0);
            activity.nextCaptionIndex = -1;
            activity.resetProgress(false);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        activity.binding.playerPlay.setText(isPlaying ? R.string.player_pause : R.string.player_play);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Errors are only logged; the screen shows nothing.
        Log.d("TAG_ZENDEREN", "onPlayerError : " + error.getMessage());
    }
}
