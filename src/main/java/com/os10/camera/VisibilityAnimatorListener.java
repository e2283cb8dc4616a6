/*
 * Animator listener bound to one view, which sets that view GONE when the animation ends and does
 * nothing on start or cancel; flashView uses it to hide the view after its effect.
 */
package com.os10.camera;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    final View target;

    VisibilityAnimatorListener(View target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // No-op.
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE also removes the view from layout, so neighboring views may shift once it hides.
        target.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // No-op.
    }
}
