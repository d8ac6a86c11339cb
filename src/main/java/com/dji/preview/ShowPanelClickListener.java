/*
 * Switches the panel to the phone reference on click, but only when the GPS tracker has a nonzero
 * latitude and sensor value 2 is above 5.
 */
package com.dji.preview;

import android.view.View;

import dji.midware.camera.CameraStateManager;

class ShowPanelClickListener implements View.OnClickListener {
    final FlyStateBarView barView;
    
    ShowPanelClickListener(final FlyStateBarView barView) {
        super();
        this.barView = barView;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.barView.gpsTracker.getLatitude() != 0.0) {
            // The value is truncated first, so 5.9 becomes 5 and does not pass.
            final int n = (int)CameraStateManager.getSensorValue(2);
            if (n > 5) {
                this.barView.phoneIcon.setVisibility(View.VISIBLE);
                this.barView.homeIcon.setVisibility(View.INVISIBLE);
                this.barView.craftPathView.setVisibility(View.VISIBLE);
                // ResetPanelClickListener does not clear this flag.
                this.barView.locked = true;
            }
        }
    }
}
