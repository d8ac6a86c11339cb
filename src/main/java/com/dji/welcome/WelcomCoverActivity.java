/*
 * Shows the splash cover for one second, then hands control to CoverDispatchHandler, which closes
 * this screen and opens the tip pager or the main screen. onCreate reads the stored login flag
 * into the package-visible loggedIn field that the handler checks. It runs InputValidator setup
 * only when not logged in, then posts the delayed message. onDestroy withdraws that message and
 * frees the cover bitmap.
 */
package com.dji.welcome;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;

import com.dji.SettingUtil.InputValidator;
import com.dji.vision.R;

public class WelcomCoverActivity extends Activity {

    private ImageView coverImage;
    // 默认的SharedPreferences
    private SharedPreferences prefs = null;
    // 登入标志
    boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom_cover);
        this.coverImage = (ImageView) this.findViewById(R.id.WelcomeCoverImage);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // 登陆标志位，默认为false
        loggedIn = prefs.getBoolean("PhantomLogined", false);
        if (!loggedIn) {
            // 未登陆时进行初始化
            InputValidator.initialize(getApplicationContext());
        }

        handler.sendMessageDelayed(handler.obtainMessage(0), 1000);// 在该handler上，延时1000毫秒发送消息0，之后跳转新的页面
    }// onCreate

    /**
     * Created with the instance, before onCreate runs, so it already exists when onCreate posts to
     * it.
     */
    private Handler handler = new CoverDispatchHandler(this);

    @Override
    protected void onDestroy() {
        Log.d("WelcomCover", "onDestroy");
        // Drops a pending message 0, so a cover closed within its first second does not still
        // launch the next screen.
        handler.removeMessages(0);
        if (null != this.coverImage && null != this.coverImage.getDrawable()) {// 封面不为空，并且ImageView对象有Drawable
            //回收welcom image
            Bitmap tempBitmap = ((BitmapDrawable) coverImage.getDrawable()).getBitmap();
            this.coverImage.setImageDrawable(null);
            if (null != tempBitmap) {
                tempBitmap.recycle();
            }
            System.gc();
        }
        super.onDestroy();
    }

}// class WelcomCoverActivity
