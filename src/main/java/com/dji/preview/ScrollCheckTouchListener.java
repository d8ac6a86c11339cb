/*
 * Watches touch moves on the checklist's scroll view and stores CheckList = true in the activity's
 * preferences once the bottom of the content is in view. Every path returns false, so the touch is
 * never consumed and scrolling works as usual.
 */
package com.dji.preview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollCheckTouchListener implements View.OnTouchListener {
    final CheckListActivity activity;
    private final ScrollView scrollView;

    ScrollCheckTouchListener(CheckListActivity checkListActivity, ScrollView scrollView) {
        this.activity = checkListActivity;
        this.scrollView = scrollView;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Action 2 is ACTION_MOVE, so the check runs during the drag rather than on release.
            case 2:
                // Remember the checklist as read once it has been scrolled to the bottom
                if (v.getScrollY() > 0 && this.scrollView.getChildAt(0).getMeasuredHeight() <= v.getHeight() + v.getScrollY() && this.activity.editor != null) {
                    // Example: content 1500 px tall in a 600 px view with scrollY 900 reaches
                    // 1500, so the flag is saved. A null editor skips the save.
                    this.activity.editor.putBoolean("CheckList", true);
                    this.activity.editor.commit();
                    return false;
                }
                return false;
            default:
                return false;
        }
    }
}
