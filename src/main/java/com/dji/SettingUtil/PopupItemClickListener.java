/*
 * Map popup click handler that logs the click and prepares a short toast naming the clicked item
 * index. It creates the overlay's shared toast on first use and afterwards only updates that
 * toast's text.
 */
package com.dji.SettingUtil;

import android.widget.Toast;

import com.common.AppLog;
import com.baidu.mapapi.map.PopupClickListener;

class PopupItemClickListener implements PopupClickListener {
   final FindAircraftOverlay overlay;

   PopupItemClickListener(FindAircraftOverlay overlay) {
      this.overlay = overlay;
   }

   public void onClickedPopup(int index) {
      AppLog.log(" onClickedPopup");
      if(this.overlay.toast == null) {
         this.overlay.toast = Toast.makeText(this.overlay.context, "popup item :" + index + " is clicked.", Toast.LENGTH_SHORT);
      } else {
         this.overlay.toast.setText("popup item :" + index + " is clicked.");
      }
   }
}
