package com.os10.selfie;

/**
 * Listens to the top cover sliding in; its callbacks all do nothing.
 */
class CameraScreenShowTopListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final CameraScreen screen;

    CameraScreenShowTopListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    /**
     * Nothing here hides or moves the top cover, so it stays visible after sliding in.
     */
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

}
