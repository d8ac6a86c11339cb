/*
 * Starts a fresh Gps2AsyncTask on every click, because an AsyncTask instance can be executed only
 * once.
 */
package com.dji.preview;

import android.view.View;

class Gps2ClickListener implements View.OnClickListener {
    final VideoViewActivity activity;

    Gps2ClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new Gps2AsyncTask(this).execute();
    }
}
