/*
 * Dismisses the dialog it is bound to and clears mHomePointFollowDialog. The which argument is
 * unused, so every button it serves behaves alike.
 */
package com.dji.preview;

import android.content.DialogInterface;

class HomePointFollowClickListener implements DialogInterface.OnClickListener {
    final VideoViewActivity activity;

    HomePointFollowClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        di.dismiss();
        this.activity.mHomePointFollowDialog = null;
    }
}
