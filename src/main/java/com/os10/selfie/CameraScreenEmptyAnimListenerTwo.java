package com.os10.selfie;

/**
 * Animation listener whose callbacks all do nothing.
 */
class CameraScreenEmptyAnimListenerTwo implements com.b.a.b {

    final CameraScreen screen;

    CameraScreenEmptyAnimListenerTwo(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
    }

    @Override
    public void b(com.b.a.a_2 animation) {
    }

    @Override
    public void c(com.b.a.a_2 animation) {
    }

}
