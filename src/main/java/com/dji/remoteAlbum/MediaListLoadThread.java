/*
 * Background loader for the remote album. It retries fetching the folder list, then each folder's
 * media page, then groups the items and builds the list rows. It reports the outcome to the
 * activity through fcbCompleteLoadList with code 1, 2 or 3. The manager's shared running flag
 * keeps the loops going, and the thread clears it at the end so start2 can launch another load.
 */
package com.dji.remoteAlbum;

import android.util.Log;

import com.common.AppGlobals;

import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;

class MediaListLoadThread extends Thread {
    final MediaListManager manager;
    int attempts = 0;

    MediaListLoadThread(MediaListManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        // Makes at most nine loadDirectories calls, 500 ms apart; once attempts reaches 9 the next
        // pass reports code 3 and stops. While push is enabled and flag 11 is unset, the loop
        // spins again at once without sleeping or counting an attempt.
        while (manager.running) {
            if (ControllerTcpClient.getInstance().isPushEnabled()) {
                if (!CameraStateManager.isFlagSet(11)) {
                    continue;
                }
                if (!CameraStateManager.isFlagSet(1)) {
                    Log.e("mRemoteActivity", "connect_usb true");
                    CameraStateManager.checkPowerState(true);
                }
                if (!CameraStateManager.isFlagSet(11)) {
                    Log.e("mRemoteActivity", "fcbCompleteLoadList(1) - 1");
                    manager.activity.fcbCompleteLoadList(1);
                }
                if (attempts > 8) {
                    Log.e("mRemoteActivity", "fcbCompleteLoadList(2) - 1");
                    manager.activity.fcbCompleteLoadList(2);
                    break;
                }
            }
            if (attempts > 8) {
                Log.e("mRemoteActivity", "fcbCompleteLoadList(3) - 2");
                manager.activity.fcbCompleteLoadList(3);
                break;
            }
            attempts++;
            if (manager.loadDirectories() > 0) {
                break;
            }
            try {
                sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Each folder gets up to five fetches and stops early on a positive result.
        // loadMediaFromUrl returns the whole list size, so once earlier folders have added items,
        // a folder stops after one fetch unless the server answers non-200.
        if (manager.folderNames != null) {
            for (int i = 0; i < manager.folderNames.size(); i++) {
                int k = 5;
                while (k > 0 && manager.running) {
                    k--;
                    if (manager.loadMediaFromUrl(AppGlobals.baseUrl + manager.folderNames.get(i)) > 0) {
                        break;
                    }
                }
            }
        }
        // Grouping must run before buildListRows, which reads groupList. The thread reports 1 when
        // items were loaded and 2 when none were.
        if (MediaListManager.mediaList.size() > 0) {
            try {
                MediaListManager.groupList = manager.groupMediaByDate();
                manager.buildListRows();
                Log.e("mRemoteActivity", "fcbCompleteLoadList(1) - 2");
                manager.activity.fcbCompleteLoadList(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("mRemoteActivity", "fcbCompleteLoadList(2) - 2");
            manager.activity.fcbCompleteLoadList(2);
        }
        manager.running = false;
    }
}
