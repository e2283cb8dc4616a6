package com.os10.selfie;

/**
 * Animation listener whose callbacks all do nothing.
 */
class CameraScreenEmptyAnimListenerOne extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final CameraScreen screen;

    CameraScreenEmptyAnimListenerOne(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

}
