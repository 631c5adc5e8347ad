package io.zenderen.zenderen.fragment;

import android.util.Log;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;

// 다운로드 진행 상황을 받아 완료 파일 수와 바이트를 갱신
public final class DownloadProgressListener implements DownloadManager.Listener
{
    public final AlbumRegisterFragment albumFragment;

    public DownloadProgressListener(AlbumRegisterFragment fragment) { this.albumFragment = fragment; }

    @Override public final void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException)
    {
        // 현재 파일 다운로드 바이트 저장
        albumFragment.currentFileBytes = download.getBytesDownloaded();

        // currentFileBytes is stored above even after the view is gone; the counting below runs
        // only while binding exists.
        if (albumFragment.binding != null)
        {
            // totalFileCount is fixed once, from m.size() at the first callback with e > 0.
            if (albumFragment.totalFileCount == -1 && download.contentLength > 0) albumFragment.totalFileCount = downloadManager.getCurrentDownloads().size();

            // Only a completed file counts, and never past the number that has left m, the current downloads
            // (totalFileCount − m.size(), e.g. 5 − 2 = 3), so a failed or removed file and a repeated callback add nothing.
            // Each count adds currentFileBytes to downloadedBytes once, and reaching totalFileCount
            // calls finishProgress.
            if (albumFragment.totalFileCount > 0 && download.state == Download.STATE_COMPLETED && albumFragment.downloadedCount < albumFragment.totalFileCount - downloadManager.getCurrentDownloads().size())
            {
                albumFragment.downloadedCount++;
                // 완료된 파일의 바이트를 누적
                albumFragment.downloadedBytes += albumFragment.currentFileBytes;
                Log.d("TAG_ZENDEREN", download.request.id + " - 다운로드 현황 : " + albumFragment.downloadedCount + "/" + albumFragment.totalFileCount);
                if (albumFragment.downloadedCount == albumFragment.totalFileCount) albumFragment.finishProgress();
            }
        }
    }
}
