package com.os10.selfie;

/**
 * Makes the countdown icon visible when the animation ends; the other callbacks do nothing.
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
        screen.timeIcon.setVisibility(0);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

}
