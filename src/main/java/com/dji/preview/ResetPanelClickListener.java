/*
 * Undoes ShowPanelClickListener's icon swap by showing the home icon instead of the phone icon;
 * barView.locked is left as it was.
 */
package com.dji.preview;

import android.view.View;

class ResetPanelClickListener implements View.OnClickListener {
    final FlyStateBarView barView;
    
    ResetPanelClickListener(final FlyStateBarView barView) {
        super();
        this.barView = barView;
    }
    
    @Override
    public void onClick(final View view) {
        this.barView.phoneIcon.setVisibility(View.INVISIBLE);
        this.barView.homeIcon.setVisibility(View.VISIBLE);
        this.barView.craftPathView.setVisibility(View.VISIBLE);
    }
}
