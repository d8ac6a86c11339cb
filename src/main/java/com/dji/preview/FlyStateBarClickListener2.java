/*
 * Each tap on the state bar text is logged and opens the attitude dialog of the fly state bar
 * view.
 */
package com.dji.preview;

import android.util.Log;
import android.view.View;

class FlyStateBarClickListener2 implements View.OnClickListener {
    final FlyStateBarView view;

    FlyStateBarClickListener2(FlyStateBarView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        Log.d("FlyStateBarView", "stateBarText onclick");
        this.view.showAttitudeDialog();
    }
}
