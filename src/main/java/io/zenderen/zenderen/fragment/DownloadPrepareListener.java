package io.zenderen.zenderen.fragment;

import android.util.Log;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;

import data.AlbumItem;

import java.io.IOException;

import io.zenderen.zenderen.common.AudioDownloadService;

/**
 * Prepare callback for one AlbumItem. On success the request goes to AudioDownloadService and the helper is released; on
 * failure only the file name and error are logged.
 */
public final class DownloadPrepareListener implements DownloadHelper.Callback
{
    public final AlbumRegisterFragment fragment;
    public final DownloadRequest request;
    public final DownloadHelper helper;
    public final AlbumItem item;

    public DownloadPrepareListener(AlbumRegisterFragment fragment, DownloadRequest request, DownloadHelper helper, AlbumItem item)
    {
        this.fragment = fragment;
        this.request = request;
        this.helper = helper;
        this.item = item;
    }

    @Override public final void onPrepared(DownloadHelper downloadHelper)
    {
        DownloadService.sendAddDownload(fragment.activity, AudioDownloadService.class, request, false);
        helper.release();
    }
    @Override public final void onPrepareError(DownloadHelper downloadHelper, IOException error) { Log.d("TAG_ZENDEREN", "onPrepareError : " + item.fileName + " :: " + error.getMessage()); }
}
