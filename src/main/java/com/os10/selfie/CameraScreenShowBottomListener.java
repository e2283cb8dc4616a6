package com.os10.selfie;

/**
 * Listens to the bottom cover sliding in; its callbacks all do nothing.
 */
class CameraScreenShowBottomListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final CameraScreen screen;

    CameraScreenShowBottomListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    /**
     * Nothing here hides or moves the bottom cover, so it stays visible after sliding in.
     */
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

}
