/*
 * Runnable that reposts itself on the screen's handler every 100 ms. Each run recomputes the time
 * since recordStartTime, stores it in elapsedTime and passes it to updateTimer.
 */
package com.os10.selfie;

class CameraScreenTimerTask implements Runnable {

   final CameraScreen screen;

   CameraScreenTimerTask(CameraScreen screen) {
      this.screen = screen;
   }

   @Override
   public void run() {
      screen.elapsedTime = System.currentTimeMillis() - screen.recordStartTime;
      screen.updateTimer(screen.elapsedTime);
      screen.handler.postDelayed(this, 100L);
   }

}
