/*
 * A popup centred over a given root view that shows an icon with a message in one of two modes: a
 * touch-blocking status display without a button, or a touchable one whose OK button closes it.
 * Both show methods swap the button's visibility and the content block's top margin, set the icon
 * and text, then call show(), which opens the window only when it is not already on screen, so
 * repeated calls just change what is displayed.
 */
package dji.gs.views;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.DisplayUtil;

import dji.gs.R;

@SuppressWarnings("deprecation")
public class LoadingDialogTmp extends PopupWindow implements View.OnClickListener {
	
	private TextView titleView;
	private ImageView iconView;
	private Button okView;
	private LinearLayout containView;
	private View rootView;
	
	private Context context;

	public LoadingDialogTmp(Context context) {
		super(context);
	}
	
	/**
	 * Only this constructor inflates the layout and keeps the context and root view that the show
	 * methods need; rootView is the parent passed to showAtLocation.
	 */
	public LoadingDialogTmp(Context context, View rootView) {
		super(context);
		this.context = context;
		this.rootView = rootView;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.gs_loading_tmp, null);
		setContentView(view);
		setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.dialogWindowAnim);
		setBackgroundDrawable(null);
		titleView = (TextView) view.findViewById(R.id.gs_loading_title);
		iconView = (ImageView) view.findViewById(R.id.gs_loading_bg);
		okView = (Button) view.findViewById(R.id.gs_loading_ok);
		containView = (LinearLayout) view.findViewById(R.id.gs_loading_contain);
		setOutsideTouchable(true);
		setFocusable(false);
		okView.setOnClickListener(this);
	}
	
	public void hide() {
		if (isShowing()) {
			Log.d("", "hide LoadingDialog");
			dismiss();
		}
	}
	
	public void show() {
		Log.d("", "isShowing() " + isShowing());
		if (!isShowing()) {
			showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * An untouchable window lets touches pass through to what lies beneath, and update() applies
	 * the flag to a window that is already showing. The layout swap runs only when the button is
	 * visible, so repeated calls leave the margin alone; the cast needs the container's parent to
	 * be a RelativeLayout.
	 */
	public void show(int drawableId, int strId) {
		setTouchable(false);
		update();
		if (okView.getVisibility() == View.VISIBLE) {
			ViewGroup.LayoutParams lp = containView.getLayoutParams();
			((RelativeLayout.LayoutParams) lp).setMargins(0, DisplayUtil.dip2px(context, 100), 0, 0);
			containView.setLayoutParams(lp);
			okView.setVisibility(View.GONE);
		}
		iconView.setBackgroundResource(drawableId);
		titleView.setText(context.getResources().getString(strId));
		show();
	}
	
	/**
	 * Mirror of show(int, int): touchable so the button can be tapped, with an 80dp top margin and
	 * the button made visible only when it was hidden.
	 */
	public void showWithButton(int drawableId, int strId) {
		setTouchable(true);
		update();
		if (okView.getVisibility() != View.VISIBLE) {
			ViewGroup.LayoutParams lp = containView.getLayoutParams();
			((RelativeLayout.LayoutParams) lp).setMargins(0, DisplayUtil.dip2px(context, 80), 0, 0);
			containView.setLayoutParams(lp);
			okView.setVisibility(View.VISIBLE);
		}
		iconView.setBackgroundResource(drawableId);
		titleView.setText(context.getResources().getString(strId));
		show();
	}

	/**
	 * Only the OK button registers this listener, so tapping it closes the popup.
	 */
	@Override
	public void onClick(View v) {
		dismiss();
	}
}
