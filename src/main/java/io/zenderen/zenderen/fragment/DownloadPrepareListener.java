package io.zenderen.zenderen.fragment;

import android.util.Log;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;

import data.AlbumItem;

import java.io.IOException;

import o6.j_2;

/**
 * Prepare callback for one AlbumItem. On success the request goes to j_2.c and helper.d() runs; on
 * failure only the file name and error are logged.
 */
public final class DownloadPrepareListener implements DownloadHelper.a_2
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

    @Override public final void a()
    {
        j_2.c(fragment.activity, request);
        helper.d();
    }
    @Override public final void b(IOException error) { Log.d("TAG_ZENDEREN", "onPrepareError : " + item.fileName + " :: " + error.getMessage()); }
}
