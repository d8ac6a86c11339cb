/*
 * Runs the seven-page introduction shown after the cover screen. onCreate inflates one layout per
 * page, decodes a bitmap from pageDrawables into each page's first child, and hands the list to
 * WelcomeTipPagerAdapter. TipPageChangeListener then calls highlightIndicator and the two
 * visibility setters as pages change. The next button steps through the pages; on the last one it
 * either reveals register and login or opens the main screen, depending on the login flag
 * refreshed in onResume. Register and login are started for result with request code 1, and an OK
 * result replaces this screen with the main screen.
 */
package com.dji.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dji.SettingUtil.AccoutRegisterActivity;
import com.dji.SettingUtil.AccoutsActivity;
import com.dji.preview.MainActivity;
import com.dji.vision.R;

import java.util.ArrayList;
import java.util.List;

public class WelcomeTipActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so the click handler and TipPageChangeListener share it. Valid values are 0 to 6,
     * matching the seven pages, and onCreate resets it to 0.
     */
    public static int currentPage = 0;// 现在着第几页（0-6），静态存储
    private ImageView pageIndicator1;
    private ImageView pageIndicator2;
    private ImageView pageIndicator3;
    private ImageView pageIndicator4;
    private ImageView pageIndicator5;
    private ImageView pageIndicator6;
    private ImageView pageIndicator7;
    private ViewPager pager;
    /**
     * Static. The same list instance is passed to the adapter, so the pager shows exactly these
     * views in this order. onDestroy sets it to null after recycling its bitmaps.
     */
    private static List<View> pageViews; // 这个列表用来给ViewPager定义Adapter
    /**
     * Indexed by page position: entry i is decoded into page i, so the sixth page shows photo7_i5
     * and the seventh shows photo6_i5. The array needs at least as many entries as there are
     * pages, or the decode loop throws.
     */
    private int[] pageDrawables = {R.drawable.photo1_i5, R.drawable.photo2_i5, R.drawable.photo3_i5, R.drawable.photo4_i5, R.drawable.photo5_i5, R.drawable.photo7_i5,
            R.drawable.photo6_i5};
    private Button nextButton;// 跳过或者进入体验
    private Button registerButton;
    private Button loginButton;
    private ArrayList<ImageView> indicators = new ArrayList<ImageView>();
    /**
     * Static and refreshed from the default preferences in every onResume.
     */
    public static boolean loggedIn;
    // 当前的context
    public static Context appContext;
    // 默认的SharedPreferences
    private SharedPreferences prefs = null;

    // 设置被选中的页，接口onPageSelected的实现过程中处理被选中的页
    void highlightIndicator(int selected) {

        // Only the selected dot is left disabled, and every other dot is re-enabled. For example,
        // moving from page 2 to page 3 disables dot 3 and re-enables dot 2. An index outside 0 to
        // 6 leaves all dots enabled.
        for (int i = 0; i < this.indicators.size(); i++) {
            if (i == selected) { // 当前indicator变暗
                indicators.get(i).setEnabled(false);
            } else { // 其它indicator变亮
                indicators.get(i).setEnabled(true);
            }
        }// for

    }// void highlightIndicator

    // 回收图片资源，图片存储在ImageView中
    private void recycleImage(ImageView image) {
        if (image != null) {
            Drawable drawable = image.getDrawable();
            // Only BitmapDrawable content is recycled. Other drawable types and already-recycled
            // bitmaps are skipped, so a second call on the same view does nothing.
            if (drawable != null && (drawable instanceof BitmapDrawable)) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
            }
        }
    }

    // 控制注册、登入按钮的可见性
    void setNavButtonsVisible(boolean isVisible) {
        if (isVisible) {
            registerButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the buttons' space in the layout, so nearby views
            // do not shift when the buttons appear on the last page.
            registerButton.setVisibility(View.INVISIBLE);
            loginButton.setVisibility(View.INVISIBLE);
        }
    }

    // 控制跳过/体验按钮的可见性
    final void setNextButtonVisible(boolean isVisible) {
        if (isVisible) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    // 跳转到新的action后，获取处理结果方法
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        switch (reqCode) {
            case 1:// Action请求码（request code）
                // Request code 1 is shared by the register and login buttons, so both are handled
                // alike. A cancelled result leaves the user on this screen, and only RESULT_OK
                // closes it and opens the main screen. Any other result code is ignored.
                if (resultCode == RESULT_CANCELED) {
                } else if (resultCode == RESULT_OK) {// activity返回的结果
                    finish();
                    startActivity(new Intent(this, MainActivity.class));
                }
                break;
            default:
                break;
        }
    }// onActivityResult

    // 监听事件
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击跳过/进入体验按钮后动作
            case R.id.WelcomeNextTip:
                // On pages 0 to 5 a click advances by one. setCurrentItem then fires
                // onPageSelected, which writes the same value back to currentPage and updates the
                // dots and buttons.
                if (currentPage < 6) {// 不是最后页，也就是第七页
                    // 可以直接跳转
                    currentPage++;
                    pager.setCurrentItem(currentPage);
                } else {// 最后一页直接进入程序，如果不是登陆状态，就不这样
                    // Reached only when currentPage is 6. A user who is not logged in is shown
                    // register and login instead of leaving, while a logged-in user goes straight
                    // to the main screen with the slide animation.
                    if (!loggedIn) {
                        setNextButtonVisible(false);
                        setNavButtonsVisible(true);
                    } else {
                        finish();// 先finish当前Activity
                        startActivity(new Intent(this, MainActivity.class));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
                break;
            // 点击注册按钮
            case R.id.WelcomeRegister: {
                // 定义一个意图，跳转到注册的Activity
                Intent intent = new Intent(this, AccoutRegisterActivity.class);
                // Uses the same extra and request code as the login button, so onActivityResult
                // treats a finished registration like a finished login.
                intent.putExtra("WelcomeKey", "welcome_tip");
                // 以request code 1开始一个action
                startActivityForResult(intent, 1);// 这是一种意图的启动方式，加入返回处理
                // 页面切换动画
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            break;
            // 点击登入按钮的动作
            case R.id.WelcomeLogin: {
                Intent intent = new Intent(this, AccoutsActivity.class);
                intent.putExtra("WelcomeKey", "welcome_tip");
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            break;
        }// switch
    }// onClick

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Kept statically so that onResume reads the default preferences through the application
        // context rather than through this activity.
        appContext = this.getApplicationContext();
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);// 页面切换动画
        setContentView(R.layout.activity_welcome_tip);

        this.pageIndicator1 = (ImageView) findViewById(R.id.iv_1);
        this.pageIndicator2 = (ImageView) findViewById(R.id.iv_2);
        this.pageIndicator3 = (ImageView) findViewById(R.id.iv_3);
        this.pageIndicator4 = (ImageView) findViewById(R.id.iv_4);
        this.pageIndicator5 = (ImageView) findViewById(R.id.iv_5);
        this.pageIndicator6 = (ImageView) findViewById(R.id.iv_6);
        this.pageIndicator7 = (ImageView) findViewById(R.id.iv_7);
        // Added in page order, so a list index equals the page index used by highlightIndicator.
        this.indicators.add(this.pageIndicator1);
        this.indicators.add(this.pageIndicator2);
        this.indicators.add(this.pageIndicator3);
        this.indicators.add(this.pageIndicator4);
        this.indicators.add(this.pageIndicator5);
        this.indicators.add(this.pageIndicator6);
        this.indicators.add(this.pageIndicator7);
        this.pager = (ViewPager) findViewById(R.id.viewPager);// page
        // 填充数据
        LayoutInflater mInflater = getLayoutInflater();
        // A new list is built on every onCreate, replacing any list left in the static field.
        pageViews = new ArrayList<View>();
        View p1 = mInflater.inflate(R.layout.activity_welcome_tip_page1, null);
        View p2 = mInflater.inflate(R.layout.activity_welcome_tip_page2, null);
        View p3 = mInflater.inflate(R.layout.activity_welcome_tip_page3, null);
        View p4 = mInflater.inflate(R.layout.activity_welcome_tip_page4, null);
        View p5 = mInflater.inflate(R.layout.activity_welcome_tip_page5, null);
        View p6 = mInflater.inflate(R.layout.activity_welcome_tip_page6, null);
        View p7 = mInflater.inflate(R.layout.activity_welcome_tip_page7, null);
        pageViews.add(p1);
        pageViews.add(p2);
        pageViews.add(p3);
        pageViews.add(p4);
        pageViews.add(p5);
        pageViews.add(p6);
        pageViews.add(p7);
        // Each page gets a bitmap of its own, which onDestroy recycles.
        for (int i = 0; i < pageViews.size(); i++)
            ((ImageView) ((ViewGroup) pageViews.get(i)).getChildAt(0)).setImageBitmap(BitmapFactory.decodeResource(getResources(), pageDrawables[i]));
        // 数据适配器，需要为ViewPager指定个adapter，监听才起作用
        this.pager.setAdapter(new WelcomeTipPagerAdapter(pageViews));
        // 选中第一张
        currentPage = 0;
        // The page listener is attached only after this call, so no onPageSelected runs for page
        // 0. That is why the first page's dot and buttons are set directly at the end of onCreate.
        this.pager.setCurrentItem(0);
        // 设置监听，主要就是监听页面的切换
        this.pager.setOnPageChangeListener(new TipPageChangeListener(this));

        //下一步按钮
        nextButton = (Button) findViewById(R.id.WelcomeNextTip);
        // All three buttons share this activity as listener, and onClick tells them apart by view
        // id.
        nextButton.setOnClickListener(this);
        //注册按钮
        registerButton = (Button) findViewById(R.id.WelcomeRegister);
        registerButton.setOnClickListener(this);
        //登陆按钮
        loginButton = (Button) findViewById(R.id.WelcomeLogin);
        loginButton.setOnClickListener(this);
        // 第一页显示
        indicators.get(0).setEnabled(false);
        // Matches what onPageSelected does for page 0: dot 0 disabled, next shown, register and
        // login hidden.
        setNextButtonVisible(true);
        setNavButtonsVisible(false);
    }// onCreate

    @Override
    protected void onDestroy() {
        // pageViews is static and is set to null at the end of this block, so a repeated call
        // finds nothing to do.
        if (pageViews != null) {
            for (int i = 0; i < pageViews.size(); i++) {
                // Each page's image is found by that page's own view id rather than by child
                // index. recycleImage tolerates a null view or drawable.
                if (i == 0)
                    recycleImage((ImageView) pageViews.get(i).findViewById(R.id.welcome_tip1_imageview));
                else if (i == 1)
                    recycleImage((ImageView) pageViews.get(i).findViewById(R.id.welcome_tip2_imageview));
                else if (i == 2)
                    recycleImage((ImageView) pageViews.get(i).findViewById(R.id.welcome_tip3_imageview));
                else if (i == 3)
                    recycleImage((ImageView) pageViews.get(i).findViewById(R.id.welcome_tip4_imageview));
                else if (i == 4)
                    recycleImage((ImageView) pageViews.get(i).findViewById(R.id.welcome_tip5_imageview));
                else if (i == 5)
                    recycleImage((ImageView) pageViews.get(i).findViewById(R.id.welcome_tip6_imageview));
                else if (i == 6)
                    recycleImage((ImageView) pageViews.get(i).findViewById(R.id.welcome_tip7_imageview));
            }
            System.gc();
            // Clearing the static list lets the inflated page views and their bitmaps be released
            // once this activity is gone.
            pageViews = null;
        }// if
        super.onDestroy();
    }// onDestroy

    @Override
    protected void onResume() {
        // Read on every resume rather than once in onCreate, so after returning from the register
        // or login screen the next button's last-page behaviour follows the current login state.
        super.onResume();
        // 读取默认的SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // 登陆标志位，默认为false
        loggedIn = prefs.getBoolean("PhantomLogined", false);
    }
}// class WelcomeTipActivity
