/*
 * Runs after the capture warning is confirmed. Kind 10 stops the shared video player, any other
 * kind pauses it, and nothing happens when no video player exists.
 */
package callbacks;

import androidx.media3.exoplayer.ExoPlayer;

import io.zenderen.zenderen.common.AppController;

// 경고 확인 후: 11 캡처 -> 일시정지, 10 녹화 -> 중단
public final class DialogActionCallback implements Runnable {
    private final int kind;

    public DialogActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        ExoPlayer player = AppController.instance.videoPlayer;
        if (player == null) return;
        if (kind == 10) player.stop();
        else player.pause();
    }
}
