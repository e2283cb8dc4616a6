/*
 * Applies the filter tapped in the filter grid. It looks up the filter's color effect in
 * FilterList, stores it on CameraScreen and pushes it to the live camera parameters. It then hides
 * the grid with a Hinge animation and brings the preview and buttons back.
 */
package com.os10.selfie;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.daimajia.androidanimations.library.Techniques;
import com.os10.camera.CameraUtils;
import com.os10.camera.FilterList;

class CameraScreenFilterClickListener implements OnItemClickListener {

        final CameraScreen screen;

        CameraScreenFilterClickListener(CameraScreen screen) {
            this.screen = screen;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
        {
            // The body runs only when position is 0 through 8, and break stops the loop after that
            // single match. Any other position changes nothing.
            for(int i = 0; i < 9; i++) {
               if (i != position) {
                   continue;
               }

               screen.colorEffect = FilterList.getFilters().get(position).getEffect();
               // With no camera opened yet there are no parameters; configureCamera applies colorEffect.
               if (screen.cameraParams != null) {
                   screen.cameraParams.setColorEffect(FilterList.getFilters().get(position).getEffect());
               }
               // Any error from setParameters is printed and ignored, so the UI still returns to
               // camera mode even when the effect was not applied.
               try {
                   screen.camera.setParameters(screen.cameraParams);
               } catch (Exception e) {
                   e.printStackTrace();
               }
               CameraUtils.flashView(screen.gridContainer, Techniques.Hinge);
               screen.cameraPreview.setEnabled(true);
               screen.photoButton.setVisibility(View.VISIBLE);
               screen.galleryButton.setVisibility(View.VISIBLE);
               screen.currentLayout.setVisibility(View.VISIBLE);

               // Position 4 gets the normal filter button background, and every other position
               // gets the light one.
               if (i != 4)
                   screen.filterButton.setBackgroundResource(R.drawable.acttion_fliter_light);
               else
                   screen.filterButton.setBackgroundResource(R.drawable.acttion_fliter_normal);
               break;
            }
        }
}
