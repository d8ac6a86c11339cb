/*
 * On a checkbox click, copies the header's checked state into the adapter as that group's
 * selection, unless a download is running.
 */
package com.dji.remoteAlbum;

import android.view.View;

import com.common.AppLog;

class GroupCheckClickListener implements View.OnClickListener {
    final Group_tag_view groupView;

    GroupCheckClickListener(Group_tag_view groupView) {
        this.groupView = groupView;
    }


    @Override
    public void onClick(View view) {
        // The toggle runs before this click callback, so during a download the box has already
        // been reverted and the adapter is left as it was.
        if (!remote_album_avtivity.mDownLoad) {
            AppLog.debug("   check box " + this.groupView.checkBox.isChecked());
            this.groupView.model.setGroupSelected(this.groupView.position, this.groupView.checkBox.isChecked());
        }
    }
}
