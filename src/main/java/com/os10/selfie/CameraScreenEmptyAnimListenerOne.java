package com.os10.selfie;

/**
 * Animation listener whose callbacks all do nothing.
 */
class CameraScreenEmptyAnimListenerOne implements com.b.a.b {

    final CameraScreen screen;

    CameraScreenEmptyAnimListenerOne(CameraScreen screen) {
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
