/*
 * Popup centred on an anchor view that shows a message with either a spinner or an icon. obtain
 * creates one shared instance and dismissInstance tears it down. After release, the cancelled flag
 * stays set and every show call on that object is ignored. showMessageTimed schedules
 * LoadingDialogHideTask on the dialog's Handler to hide it after 2 seconds. showMessage cancels
 * any pending hide, but showLoading does not, so a timed hide can still close a loading display
 * shown within those 2 seconds.
 */
package dji.gs.views;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import dji.gs.DrawableIds;
import dji.gs.LayoutIds;
import dji.gs.StyleIds;
import dji.gs.ViewIds;

public class LoadingDialog extends PopupWindow {

  private TextView messageText;

  private ProgressBar progressBar;

  private ImageView iconView;

  private Context context;

  private View anchor;

  /**
   * Set only by release and never cleared; once it is true, showLoading, showMessage and
   * showMessageTimed do nothing.
   */
  private boolean cancelled = false;

  /**
   * Bound to the Looper of the thread that builds the dialog. release sets it to null, and the
   * cancelled check then skips every later use.
   */
  private Handler handler = new Handler();

  private Runnable hideTask = new LoadingDialogHideTask(this);

  public LoadingDialog(Context context, View anchor) {
    super(context);
    this.context = context;
    this.anchor = anchor;
    View content = LayoutInflater.from(context).inflate(LayoutIds.gs_loading, null);
    this.setContentView(content);
    this.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setAnimationStyle(StyleIds.dialogWindowAnim);
    this.setBackgroundDrawable(null);

    messageText = (TextView) content.findViewById(ViewIds.gs_loading_title);
    progressBar = (ProgressBar) content.findViewById(ViewIds.gs_progress);
    iconView = (ImageView) content.findViewById(ViewIds.gs_icon);
    // With no focus and no touch handling, input goes to the window underneath while the popup is
    // shown.
    this.setFocusable(false);
    this.setTouchable(false);
  }

  static LoadingDialog instance = null;

  /**
   * Returns the current shared instance, or null if none exists, without creating one.
   */
  public static synchronized LoadingDialog getInstance(Context ctx) {
    return instance;
  }

  /**
   * The first call creates the instance. Later calls return it unchanged, so a different context
   * or anchor passed later has no effect.
   */
  public static synchronized LoadingDialog obtain(Context ctx, View anchor) {
    if (instance == null) {
      instance = new LoadingDialog(ctx, anchor);
    }

    return instance;
  }

  public static void dismissInstance() {
    if (instance != null) {
      // After release the old instance ignores show calls; its window is dismissed here.
      instance.hideDialog();
      instance.release();
      // Clearing the field lets the next obtain build a new dialog with a fresh Handler.
      instance = null;
    }
  }

  /**
   * Only a GONE view becomes visible; an INVISIBLE view stays hidden.
   */
  private void showView(View view) {
    if (view.getVisibility() == View.GONE) {
      view.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Only a VISIBLE view becomes GONE; an INVISIBLE view is left as it is.
   */
  private void hideView(View view) {
    if (view.getVisibility() == View.VISIBLE) {
      view.setVisibility(View.GONE);
    }
  }

  public void showLoading(String message) {
    if (!cancelled) {
      showView(progressBar);
      hideView(iconView);
      messageText.setText(message + " ··· ···");
      showDialog();
    }
  }

  public void showMessage(String message, MessageType type) {
    if (!cancelled) {
      hideView(progressBar);
      showView(iconView);
      // ERROR sets no image, so the icon keeps whatever image it showed last.
      switch (type) {
        case ERROR:
          break;
        case WARNNING:
          iconView.setImageResource(DrawableIds.gs_error_warn);
          break;
      }
      messageText.setText(message);
      showDialog();
      // Removing the pending hide stops an earlier timed message from closing this one.
      handler.removeCallbacks(hideTask);
    }
  }

  /**
   * Drops all pending callbacks, including a scheduled hide, before the handler is nulled.
   */
  public void release() {
    handler.removeCallbacksAndMessages(null);
    handler = null;
    cancelled = true;
  }

  public void showMessageTimed(String message, MessageType type) {
    showMessage(message, type);
    // For example, a message shown at t = 0 is hidden at about t = 2000 ms, unless another
    // showMessage call cancels the timer first.
    long time = 2000;
    if (!cancelled) {
      handler.postDelayed(hideTask, time);
    }
  }

  public void hideDialog() {
    if (isShowing()) {
      Log.d("", "hide LoadingDialog");
      this.dismiss();
    }
  }

  /**
   * If the popup is already showing, only its contents change; otherwise it is placed centred on
   * the anchor.
   */
  public void showDialog() {
    Log.d("", "isShowing() " + this.isShowing());
    if (!this.isShowing()) {
      this.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
  }

  @Override
  public void dismiss() {
    Log.d("", "dismiss LoadingDialog");
    super.dismiss();
  }

}
