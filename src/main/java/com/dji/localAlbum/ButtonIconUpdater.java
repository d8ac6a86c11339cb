/*
 * Picks the album button's image from the current Wi-Fi SSID, lowercased first so case does not
 * matter. A name starting with "phantom" or "fc200" gets the localsync drawable, and any other
 * name gets album_local; for example "Phantom3_ab" gives localsync.
 */
package com.dji.localAlbum;

import android.widget.ImageButton;

import com.dji.vision.R;
import com.utils.NetworkUtils;

class ButtonIconUpdater implements Runnable {
    final ButtonIconTimerTask timerTask;

    ButtonIconUpdater(ButtonIconTimerTask outer$) {
        super();
        this.timerTask = outer$;
    }

    @Override
    public void run() {
        // An exception from the SSID lookup or the button lookup is printed, and the icon is left
        // as it was.
        try {
            String Ssid = NetworkUtils.getWifiSsid(timerTask.activity.getApplication()).toLowerCase();
            if (!Ssid.startsWith("phantom") && !Ssid.startsWith("fc200")) {
                ImageButton imgBtn = (ImageButton) timerTask.activity.findViewById(R.id.imageButton2);
                imgBtn.setImageResource(R.drawable.album_local);
            } else {
                ImageButton imgBtn = (ImageButton) timerTask.activity.findViewById(R.id.imageButton2);
                imgBtn.setImageResource(R.drawable.localsync);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
