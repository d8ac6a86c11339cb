/*
 * Toggles the radar panel. A visible panel is hidden and its background set to pin_red; a hidden
 * one is shown with a background chosen by the Gopro flag and the distance unit.
 */
package com.dji.preview;

import android.view.View;

import com.dji.vision.R;
import settings.DistanceUnit;

class RadarToggleClickListener implements View.OnClickListener {
    final FlyStateBarView barView;
    
    RadarToggleClickListener(final FlyStateBarView barView) {
        super();
        this.barView = barView;
    }
    
    @Override
    public void onClick(final View view) {
        // 0 is View.VISIBLE.
        if (this.barView.radarLayout.getVisibility() == 0) {
            this.barView.radarBackground.setImageResource(R.drawable.pin_red);
            this.barView.radarLayout.setVisibility(View.INVISIBLE);
        }
        else {
            this.barView.radarLayout.setVisibility(View.VISIBLE);
            // There are four backgrounds: the flag selects the plus variants and imperial units
            // select the ft variants, so flag set with imperial gives radar_background_ft_plus.
            if (this.barView.activity.bIsGoproFlag) {
                if (this.barView.distanceUnit == DistanceUnit.IMPERIAL) {
                    this.barView.radarBackground.setImageResource(R.drawable.radar_background_ft_plus);
                }
                else {
                    this.barView.radarBackground.setImageResource(R.drawable.radar_background_plus);
                }
            }
            else if (this.barView.distanceUnit == DistanceUnit.IMPERIAL) {
                this.barView.radarBackground.setImageResource(R.drawable.radar_background_ft);
            }
            else {
                this.barView.radarBackground.setImageResource(R.drawable.radar_background);
            }
            // The craft path image is reset every time the panel opens.
            this.barView.craftPathView.setImageResource(R.drawable.path_craft);
        }
    }
}
