/*
 * Click listener that passes each click on its view to the ErrFlyForbidLayout's onButtonClicked.
 */
package com.dji.preview;

import android.view.View;

class ForbidLayoutClickListener implements View.OnClickListener {
    final ErrFlyForbidLayout layout;

    ForbidLayoutClickListener(ErrFlyForbidLayout paramErrFlyForbidLayout) {
        layout = paramErrFlyForbidLayout;
    }

    public void onClick(View paramView) {
        layout.onButtonClicked();
    }
}
