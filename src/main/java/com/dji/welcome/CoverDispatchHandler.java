/*
 * Runs the timed hand-off out of the cover screen. When message 0 arrives, the handler closes the
 * cover activity and opens either the tip pager or the main screen, chosen by the login flag that
 * the cover activity read in onCreate. Any other message code is ignored.
 */
package com.dji.welcome;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dji.preview.MainActivity;
import com.dji.vision.R;

/**
 * 封面页延时跳转的Handler
 */
class CoverDispatchHandler extends Handler {

    final WelcomCoverActivity activity;

    CoverDispatchHandler(WelcomCoverActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {

        if (msg.what == 0) {
            this.activity.finish(); // finish the cover activity

            Intent intent = new Intent();
            if (!this.activity.loggedIn) {
                intent.setClass(this.activity, WelcomeTipActivity.class);
            } else {
                intent.setClass(this.activity, MainActivity.class); // 主界面
            }
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

}
