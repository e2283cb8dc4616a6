/*
 * Acts only on the end callback of the animation it is attached to. It sets CameraScreen's top
 * cover to GONE, so the cover neither draws nor takes layout space. The start and cancel callbacks
 * are empty.
 */
package com.os10.selfie;

import android.view.View;

/**
 * Hides the top cover when the animation ends.
 */
class CameraScreenHideTopListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final CameraScreen screen;

    CameraScreenHideTopListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation)
    {
        screen.coverTop.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

}
