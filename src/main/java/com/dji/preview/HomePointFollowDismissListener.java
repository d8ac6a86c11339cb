/*
 * Closes the dialog passed in and sets the activity's mHomePointFollowDialog reference to null;
 * nothing further happens for any button.
 */
package com.dji.preview;

import android.content.DialogInterface;

class HomePointFollowDismissListener implements DialogInterface.OnClickListener {
    final VideoViewActivity activity;

    HomePointFollowDismissListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        di.dismiss();
        this.activity.mHomePointFollowDialog = null;
    }
}
