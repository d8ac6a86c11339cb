/*
 * Closes the dialog it receives and sets mHomePointFollowDialog to null; it ignores which button
 * was pressed and does nothing else.
 */
package com.dji.preview;

import android.content.DialogInterface;

class HomePointFollowCancelListener implements DialogInterface.OnClickListener {
    final VideoViewActivity activity;

    HomePointFollowCancelListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        di.dismiss();
        this.activity.mHomePointFollowDialog = null;
    }
}
