/*
 * Keeps the tip screen's controls in step with the pager. Each time a page is selected, it moves
 * the indicator highlight and records the index in the activity's static currentPage. On the
 * seventh page (index 6) it swaps the next button for the register and login buttons.
 */
package com.dji.welcome;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;

/**
 * page change listener
 */
class TipPageChangeListener implements OnPageChangeListener {

    final WelcomeTipActivity activity;

    TipPageChangeListener(WelcomeTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.e("WelcomeTipActivity", "onPageSelected " + position);
        // 调整indicator的选中状态
        this.activity.highlightIndicator(position); // position being the ordinal of the current showing page

        // Stored so that the next button's click handler advances from the page reached by
        // swiping, not only from pages reached by its own clicks.
        WelcomeTipActivity.currentPage = position;

        if (WelcomeTipActivity.currentPage == 6) {// 最后一页显示注册、登入按钮
            this.activity.setNextButtonVisible(false);
            this.activity.setNavButtonsVisible(true);
        } else {
            this.activity.setNextButtonVisible(true);
            this.activity.setNavButtonsVisible(false);
        }
    }//onPageSelected

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}// class TipPageChangeListener
