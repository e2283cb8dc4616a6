/*
 * One-shot global-layout callback. Once the main layout has a measured height, it sizes
 * CameraScreen's top and bottom covers to frame a square area as wide as the screen.
 */
package com.os10.selfie;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.RelativeLayout;

class CameraScreenLayoutListener implements OnGlobalLayoutListener {

    final CameraScreen screen;

    CameraScreenLayoutListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout()
    {
        // The listener is removed first, so the sizing runs on the first layout pass only and not
        // after every relayout.
        screen.mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        screen.mainHeight = screen.mainLayout.getHeight();
        // the space left beside the square preview is split 1:2 between the top and bottom covers
        int height = (int) ((screen.mainHeight - screen.screenWidth) / 3.0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screen.screenWidth, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        screen.coverTop.setLayoutParams(params);
        // For example, a height of 1920 and a width of 1080 give (1920 - 1080) / 3 = 280 px for
        // the top cover and 560 px for the bottom cover.
        params = new RelativeLayout.LayoutParams(screen.screenWidth, height * 2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        screen.coverBottom.setLayoutParams(params);
    }

}
