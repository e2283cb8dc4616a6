/*
 * Runs the self-timer countdown for CameraScreen. Each tick shows the image for the whole seconds
 * still left and replays a RollIn animation on the time icon. The tick reporting one second left
 * also calls capturePhoto.
 */
package com.os10.selfie;

import android.os.CountDownTimer;

import com.daimajia.androidanimations.library.Techniques;

class CameraScreenCountdownTimer extends CountDownTimer {

        final CameraScreen screen;

        CameraScreenCountdownTimer(CameraScreen screen, long millisInFuture, long countDownInterval) {
        	super(millisInFuture, countDownInterval);
            this.screen = screen;
        }

        @Override
        public void onFinish()
        {
            screen.countdownTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Integer division truncates, so 4,999 ms left gives 4 and shows time_4, while 1,200
            // ms gives 1 and triggers the capture. Zero or more than five seconds falls to
            // default, which changes no image but still animates.
            switch ((int) (millisUntilFinished / 1000L)) {
                default:
                    break;
                case 1:
                    screen.capturePhoto();
                    screen.timeIcon.setImageResource(R.drawable.time_1);
                    break;
                case 2:
                    screen.timeIcon.setImageResource(R.drawable.time_2);
                    break;
                case 3:
                    screen.timeIcon.setImageResource(R.drawable.time_3);
                    break;
                case 4:
                    screen.timeIcon.setImageResource(R.drawable.time_4);
                    break;
                case 5:
                    screen.timeIcon.setImageResource(R.drawable.time_5);
                    break;
            }
            screen.animateIcon(screen.timeIcon, Techniques.RollIn);
        }

}
