/*
 * After the register fade ends, goes back one step and then tells MainActivity to refresh its
 * album list; the fragment's activity must be a MainActivity.
 */
package io.zenderen.zenderen.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import io.zenderen.zenderen.activity.MainActivity;

public final class BackAnimationListener extends AnimatorListenerAdapter
{
    public final AlbumRegisterFragment fragment;

    public BackAnimationListener(AlbumRegisterFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
        fragment.activity.onBackPressed();
        ((MainActivity) fragment.activity).refreshAlbumList();
    }
}
