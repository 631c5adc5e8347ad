package io.zenderen.zenderen.fragment;

import android.util.Log;

import o6.c_2;
import o6.g_2;

// 다운로드 진행 상황을 받아 완료 파일 수와 바이트를 갱신
public final class DownloadProgressListener implements g_2.c_2
{
    public final AlbumRegisterFragment albumFragment;

    public DownloadProgressListener(AlbumRegisterFragment fragment) { this.albumFragment = fragment; }

    @Override public final void a(g_2 downloadManager) {}

    @Override public final void b(g_2 downloadManager, c_2 download)
    {
        // 현재 파일 다운로드 바이트 저장
        albumFragment.currentFileBytes = download.h.a;

        // currentFileBytes is stored above even after the view is gone; the counting below runs
        // only while binding exists.
        if (albumFragment.binding != null)
        {
            // totalFileCount is fixed once, from m.size() at the first callback with e > 0.
            if (albumFragment.totalFileCount == -1 && download.e > 0) albumFragment.totalFileCount = downloadManager.m.size();

            // downloadedCount = totalFileCount − m.size(), e.g. 5 − 2 = 3. Each change adds
            // currentFileBytes to downloadedBytes once, and reaching totalFileCount calls
            // finishProgress.
            if (albumFragment.totalFileCount > 0 && albumFragment.downloadedCount != albumFragment.totalFileCount - downloadManager.m.size())
            {
                albumFragment.downloadedCount = albumFragment.totalFileCount - downloadManager.m.size();
                // 완료된 파일의 바이트를 누적
                albumFragment.downloadedBytes += albumFragment.currentFileBytes;
                Log.d("TAG_ZENDEREN", download.a.t + " - 다운로드 현황 : " + albumFragment.downloadedCount + "/" + albumFragment.totalFileCount);
                if (albumFragment.downloadedCount == albumFragment.totalFileCount) albumFragment.finishProgress();
            }
        }
    }

    @Override public final void c() {}
    @Override public final void d() {}
    @Override public final void e() {}
    @Override public final void f() {}
    @Override public final void g(g_2 downloadManager, boolean initialized) {}
}
