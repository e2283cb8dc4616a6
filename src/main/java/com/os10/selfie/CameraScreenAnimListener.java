package com.os10.selfie;

/**
 * Makes the countdown icon visible when the animation reaches the b callback; the other callbacks
 * do nothing.
 */
class CameraScreenAnimListener implements com.b.a.b {

    final CameraScreen screen;

    CameraScreenAnimListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
    }

    @Override
    public void b(com.b.a.a_2 animation)
    {
        screen.timeIcon.setVisibility(0);
    }

    @Override
    public void c(com.b.a.a_2 animation) {
    }

}
