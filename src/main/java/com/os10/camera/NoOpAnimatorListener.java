/*
 * Animator listener that ignores start, end and cancel; showView passes it so the view keeps
 * whatever state the animation leaves it in.
 */
package com.os10.camera;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class NoOpAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationStart(Animator animation) {
        // No-op.
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // No-op.
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // No-op.
    }
}
