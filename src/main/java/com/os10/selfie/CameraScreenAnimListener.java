package com.os10.selfie;

import android.view.View;

/**
 * Hides the countdown icon when the animation ends; animateIcon shows it again for the next one.
 * The other callbacks do nothing.
 */
class CameraScreenAnimListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final CameraScreen screen;

    CameraScreenAnimListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation)
    {
        screen.timeIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

}
