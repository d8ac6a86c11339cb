/*
 * AsyncTask that sends one setting to the camera in the background and then updates the activity
 * and the list on the UI thread. A position of -1 sends the item's productType with value 0. Type
 * 128 calls setTimerConfig for position 3 and switchMode otherwise, type 24 calls setPhotoParams,
 * and any other type sends the option value at position through setCommand. A return code of 0
 * becomes the result "YES", and any other code becomes null.
 */
package com.dji.preview;

import android.os.AsyncTask;

import com.common.AppLog;
import dji.midware.camera.CameraStateManager;
import dji.midware.util.ByteUtils;

class SetValueTask extends AsyncTask {
    SettingItem menuItem;
    int position = -1;
    final SetListView listView;

    public SetValueTask(SetListView paramMyGridView, SettingItem paramMenuItem, int paramInt1) {
        listView = paramMyGridView;
        menuItem = paramMenuItem;
        position = paramInt1;
    }

    protected String applySetting(String... paramArrayOfString) {
        int ret;
        if (position == -1) {
            if (menuItem.productType == 69) {
                // Type 69 notifies the activity before and after the command; getFormatProgress
                // treats 0 or -100 as success, but only 0 produces "YES" below.
                listView.activity.showFormatProgress(true);
                ret = CameraStateManager.setCommand(menuItem.productType, 0);
                AppLog.debug("ret = " + ret);
                if (ret != 0 && ret != -100) {
                    listView.activity.getFormatProgress(false);
                } else {
                    listView.activity.getFormatProgress(true);
                }
            } else {
                ret = CameraStateManager.setCommand(menuItem.productType, 0);
            }
        } else if (menuItem.productType == 128) {
            if (position == 3) {
                // MultiShotCallback passes the interval at index 0 and the count at index 1, and
                // setTimerConfig takes index 1 first; a non-numeric string makes Integer.valueOf
                // throw.
                ret = CameraStateManager.setTimerConfig(Integer.valueOf(paramArrayOfString[1]).intValue(), Integer.valueOf(paramArrayOfString[0]).intValue());
            } else {
                // Here position indexes options, so a position past the list's end throws.
                ret = CameraStateManager.switchMode(ByteUtils.toByte((menuItem.options.get(position)).value));
            }
        } else if (24 == menuItem.productType) {
            // params[0] is the second wheel value, already shifted by ResolutionCallback when
            // needed.
            ret = CameraStateManager.setPhotoParams((menuItem.options.get(position)).value, Integer.valueOf(paramArrayOfString[0]).intValue());
            AppLog.info("相机设置OK 设置项 %x ,value %d , fov %d", menuItem.productType, (menuItem.options.get(position)).value, Integer.valueOf(paramArrayOfString[0]).intValue());
        } else {
            if (menuItem.productType == 40) {
                AppLog.info("锐度设置; " + (menuItem.options.get(position)).value);
            }
            if (menuItem.productType == 28) {
                AppLog.info("曝光设置; " + position + "," + (menuItem.options.get(position)).value);
            }
            ret = CameraStateManager.setCommand(menuItem.productType, menuItem.options.get(position).value);
            AppLog.info("相机设置%d", ret);
        }
        if (ret == 0) {
            AppLog.info("相机设置OK 设置项 %x", menuItem.productType);
            return "YES";
        }
        return null;
    }

    /**
     * Called from onPostExecute, so it runs on the UI thread with the result from applySetting.
     */
    protected void handleResult(String result) {
        if (result != null) {
            // Type 69 reports 0 to the activity whether the command succeeded or failed.
            if (menuItem.productType == 69) {
                listView.activity.fcbOnSetComplete(menuItem.productType, 0);
            } else if (menuItem.productType != 39) {
                listView.activity.fcbOnSetComplete(menuItem.productType, (menuItem.options.get(position)).value);
                menuItem.setIndex(position);
                // The list is redrawn only when the item is enabled or position is not -1.
                if ((menuItem.enabled) || (position != -1)) {
                    listView.refresh();
                }
            }
        } else if (menuItem.productType == 69) {
            listView.activity.fcbOnSetComplete(menuItem.productType, 0);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // This raw AsyncTask receives Object[], so the cast works only when execute is given a
        // String array, as the listeners and callbacks here pass.
        return applySetting((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }
}
