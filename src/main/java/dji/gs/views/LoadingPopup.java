/*
 * Shows a centered, non-focusable popup over the anchor view, with a background image and a title,
 * in one of two modes. showLoading hides the OK button and blocks touches on the window.
 * showWithOkButton shows the button and accepts touches, and tapping the button dismisses the
 * popup. Both modes replace the content of a window that is already open rather than opening a
 * second one.
 */
package dji.gs.views;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dji.util2.DimenUtils;
import dji.gs.LayoutIds;
import dji.gs.StyleIds;
import dji.gs.ViewIds;

public class LoadingPopup extends PopupWindow implements View.OnClickListener {

    private View anchorView;   //父view，popupwindow的parent
    private Context context;
    private LinearLayout containerView;
    private TextView titleView;
    private ImageView backgroundView;
    private Button okButton;

    public LoadingPopup(Context context, View anchorView) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.gs_loading_tmp, null);
        setContentView(view);
        setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        setAnimationStyle(StyleIds.dialogWindowAnim);
        setBackgroundDrawable(null);
        titleView = (TextView) view.findViewById(ViewIds.gs_loading_title);
        backgroundView = (ImageView)view.findViewById(ViewIds.gs_loading_bg);
        okButton = (Button)view.findViewById(ViewIds.gs_loading_ok);
        // containerView's layout params are later cast to RelativeLayout.LayoutParams, so the
        // inflated layout must place this container inside a RelativeLayout.
        containerView = (LinearLayout)view.findViewById(ViewIds.gs_loading_contain);
        setOutsideTouchable(true);
        setFocusable(false);
        okButton.setOnClickListener(this);
    }

    /**
     * Opens the window centered in the anchor's window only when it is not already showing, so
     * repeated calls keep the current window with whatever content was last set.
     */
    public void show() {
        Log.d("", "isShowing() " + isShowing());
        if (!isShowing()) {
            showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

    public void showLoading(int resId, int stringId) {
        setTouchable(false);
        // update() pushes the changed touchable flag to a window that is already showing; without
        // it the flag would take effect only on the next show.
        update();
        // The margin and the button visibility change only when switching from the OK-button mode,
        // so repeated loading calls leave the layout as it is. The container sits 100dp from the
        // top here and 80dp in the other mode.
        if (okButton.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)containerView.getLayoutParams();
            params.setMargins(0, DimenUtils.dpToPx(context, 100.0F), 0, 0);
            containerView.setLayoutParams(params);
            okButton.setVisibility(View.GONE);
        }
        backgroundView.setBackgroundResource(resId);
        // stringId is looked up as a string resource, so it must be a valid id or getString throws
        // Resources.NotFoundException.
        titleView.setText(context.getResources().getString(stringId));
        show();
    }

    public void showWithOkButton(int resId, int stringId) {
        setTouchable(true);
        update();
        if (okButton.getVisibility()!= View.VISIBLE){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)containerView.getLayoutParams();
            params.setMargins(0, DimenUtils.dpToPx(context, 80.0F), 0, 0);
            containerView.setLayoutParams(params);
            okButton.setVisibility(View.VISIBLE);
        }
        backgroundView.setBackgroundResource(resId);
        titleView.setText(context.getResources().getString(stringId));
        show();
    }

    @Override
    public void onClick(View view) {
        // Only the OK button is registered with this listener, so any click that arrives here
        // closes the popup.
        dismiss();
    }
}
