package com.os10.selfie;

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
        screen.coverTop.setVisibility(8);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

}
