/*
 * Animation listener whose end callback only passes the event on to the adapter and adds no
 * behavior of its own.
 */
package io.zenderen.zenderen.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FadeInListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
