package com.os10.selfie;

/**
 * Hides the top cover when the animation reaches the b callback.
 */
class CameraScreenHideTopListener implements com.b.a.b {

    final CameraScreen screen;

    CameraScreenHideTopListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
    }

    @Override
    public void b(com.b.a.a_2 animation)
    {
        screen.coverTop.setVisibility(8);
    }

    @Override
    public void c(com.b.a.a_2 animation) {
    }

}
