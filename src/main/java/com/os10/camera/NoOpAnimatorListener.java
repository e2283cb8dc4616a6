package com.os10.camera;

import com.animation.core.Animator;
import com.animation.core.AnimatorListener;

/**
 * Listener that ignores every callback, for animations whose end needs no follow-up.
 */
final class NoOpAnimatorListener implements AnimatorListener {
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
