/*
 * Handles taps on a thumbnail cell. In sync mode it toggles selection of an uncached item,
 * rechecks whether the item's whole date group is now selected and reports the photo or video
 * count change to the activity. Outside sync mode it opens the detail screen at the item's
 * mediaList position. Taps are ignored while both the download and sync mode flags are set.
 */
package com.dji.remoteAlbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.common.AppGlobals;
import com.dji.mediaDetail.detail_activity;
import com.dji.vision.R;

class ThumbnailClickListener implements View.OnClickListener {
    final ThumbnailCell cell;

    ThumbnailClickListener(ThumbnailCell thumbnailCell) {
        cell = thumbnailCell;
    }

    @Override
    public void onClick(View view) {
        if (!remote_album_avtivity.mDownLoad || !remote_album_avtivity.mIsSyncMode) {
            int pos = cell.mediaPos;
            if (remote_album_avtivity.mIsSyncMode) {
                // Cached items cannot be toggled; the group check below counts them as already
                // selected.
                if (!MediaListManager.mediaList.get(pos).cached) {
                    boolean selected = cell.changeSelectState();
                    MediaListManager.mediaList.get(pos).selected = selected;
                    int delta;
                    if (selected) {
                        delta = 1;
                    } else {
                        delta = -1;
                    }
                    if (MediaListManager.groupList != null) {
                        // find the group containing the clicked item
                        int groupIndex = 0;
                        // Linear search over the group ranges; groupMediaByDate makes them
                        // contiguous and non-overlapping, so at most one range matches.
                        while (true) {
                            if (groupIndex >= MediaListManager.groupList.size()) {
                                groupIndex = -1;
                                break;
                            }
                            if (pos >= MediaListManager.groupList.get(groupIndex).firstIndex
                                    && pos <= MediaListManager.groupList.get(groupIndex).lastIndex) {
                                break;
                            }
                            groupIndex++;
                        }
                        int checkedCount;
                        if (groupIndex != -1) {
                            int index = MediaListManager.groupList.get(groupIndex).firstIndex;
                            checkedCount = 0;
                            // A group counts as fully checked when each item in its range is
                            // selected or cached. For 3 items with one cached and two selected the
                            // count is 3, equal to getCount.
                            for (; index <= MediaListManager.groupList.get(groupIndex).lastIndex; index++) {
                                if (MediaListManager.mediaList.get(index).selected
                                        || MediaListManager.mediaList.get(index).cached) {
                                    checkedCount++;
                                }
                            }
                        } else {
                            checkedCount = 0;
                        }
                        if (checkedCount == MediaListManager.groupList.get(groupIndex).getCount()) {
                            MediaListManager.groupList.get(groupIndex).setSelected(true);
                            cell.activity.SetGroupTagCheckView(groupIndex, true);
                        } else {
                            MediaListManager.groupList.get(groupIndex).setSelected(false);
                            cell.activity.SetGroupTagCheckView(groupIndex, false);
                        }
                    }
                    // Photo changes go in the second argument and video changes in the first;
                    // delta is +1 for a newly selected item and -1 otherwise.
                    if (MediaListManager.mediaList.get(pos).mediaType == AppGlobals.PHOTO_TYPE) {
                        cell.activity.onChangeSelectCount(0, delta, true);
                    } else {
                        cell.activity.onChangeSelectCount(delta, 0, true);
                    }
                }
            } else {
                Intent localIntent = new Intent(cell.activity, detail_activity.class);
                Bundle localBundle = new Bundle();
                // Passes the mediaList position under INDEX and true under FROME_REMOTE.
                localBundle.putInt("INDEX", pos);
                localBundle.putBoolean("FROME_REMOTE", true);
                localIntent.putExtras(localBundle);
                cell.activity.startActivity(localIntent);
                cell.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }
}
