package com.os10.selfie;

/**
 * Hides the bottom cover when the animation reaches the b callback.
 */
class CameraScreenHideBottomListener implements com.b.a.b {

    final CameraScreen screen;

    CameraScreenHideBottomListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        screen.coverBottom.setVisibility(8);
    }

    @Override
    public void c(com.b.a.a_2 animation) {
    }

}
