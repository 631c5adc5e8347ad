package io.zenderen.zenderen.fragment;

import android.annotation.SuppressLint;

// 200ms 마다 다운로드 진행률을 갱신
public final class ProgressTicker implements Runnable
{
    public final AlbumRegisterFragment fragment;

    public ProgressTicker(AlbumRegisterFragment fragment) { this.fragment = fragment; }

    @SuppressLint("SetTextI18n")
    @Override
    public final void run() {
        // Once the view is gone (the user left the screen) the ticker stops.
        if (fragment.binding == null) return;
        // While totalFileCount is -1 or 0, the tick updates nothing but still reschedules every
        // 200 ms.
        if (fragment.totalFileCount > 0)
        {
            fragment.activity.runOnUiThread(() -> {
                long totalDownloadedBytes = fragment.downloadedBytes + fragment.currentFileBytes;
                // E.g. 3 MB done plus 1 MB current, out of 8 MB, gives 50%.
                float progress = fragment.totalAudioSize > 0 ? (float) totalDownloadedBytes / fragment.totalAudioSize * 100 : 0;
                fragment.updateProgress(progress, totalDownloadedBytes);
            });
        }
        fragment.handler.postDelayed(this, 200);
    }
}
