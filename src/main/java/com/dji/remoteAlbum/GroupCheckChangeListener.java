/*
 * Locks a group header's checkbox while remote_album_avtivity.mDownLoad is set by flipping each
 * toggle straight back.
 */
package com.dji.remoteAlbum;

import android.widget.CompoundButton;

class GroupCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final Group_tag_view groupView;

    GroupCheckChangeListener(Group_tag_view groupView) {
        this.groupView = groupView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Setting !b undoes the change the user just made. With the flag clear, the toggle stands
        // and GroupCheckClickListener records it.
        if (remote_album_avtivity.mDownLoad)
            this.groupView.checkBox.setChecked(!b);
    }
}
