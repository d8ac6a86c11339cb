/*
 * Closes the given dialog and clears mHomePointFollowDialog, with the same two steps as the other
 * home point follow listeners.
 */
package com.dji.preview;

import android.content.DialogInterface;

class HomePointFollowOkListener implements DialogInterface.OnClickListener {
    final VideoViewActivity activity;

    HomePointFollowOkListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        di.dismiss();
        this.activity.mHomePointFollowDialog = null;
    }
}
