/*
 * Lays first-run guide tips over an activity's content. Callers hand in two parallel tip arrays
 * through setGuideResId. On each onStart the index resets to 0 and the view with id
 * my_content_view is looked up. addGuideImage then puts a cover showing the current tip on that
 * view's FrameLayout parent, unless GuideRecord says this activity's guide was already shown. A
 * GuideNextClickListener on the cover handles taps, onStop removes the cover and any inflated
 * guide layout, and isGuiding reports whether a FrameLayout parent was found.
 */
package com.dji.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.AppGlobals;
import com.common.AppLog;
import com.dji.vision.R;
import com.guide.GuideRecord;
import settings.AppSettings;

import java.io.IOException;
import java.io.InputStream;

public class GuideActivity extends Activity {
	/**
	 * Main tips, read at guideIndex. This must be non-null by onStart, because addGuideImage reads
	 * its length.
	 */
	GuideTip[] mGuideArray;
	/**
	 * Optional second tips, read at the same guideIndex as mGuideArray.
	 */
	private GuideTip[] mGuideArray2;
	public int guideIndex;
	private View view = null;
	/**
	 * Layout that getBitmap inflates for layout-type tip ids; onStop removes it.
	 */
	View mGuideLayoutView = null;
	/**
	 * Parent of the content view, set only when addGuideImage finds a FrameLayout; while null,
	 * isGuiding returns false.
	 */
	FrameLayout frameLayout = null;
	RelativeLayout rl = null;

	/* 设置资源ID */
	protected void setGuideResId(GuideTip[] resId, GuideTip[] resId2) {
		this.mGuideArray = resId;
		this.mGuideArray2 = resId2;
	}

	/**
	 * 加载引导图片布局
	 */
	public void addGuideImage() {
		// GuideRecord is keyed by the concrete class name, so each activity tracks its own guide.
		if (!GuideRecord.isGuideShown(this, this.getClass().getName())) {
			ViewParent viewParent = view.getParent();
			if (viewParent instanceof FrameLayout) {
				frameLayout = (FrameLayout) viewParent;
				if (mGuideArray.length > 0) {
					ImageView imgView = new ImageView(this);
					FrameLayout.LayoutParams rlLayoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.FILL_PARENT,
							FrameLayout.LayoutParams.FILL_PARENT);
					rl = new RelativeLayout(this);
					rl.setBackgroundResource(R.drawable.tips_cover_bg);
					rl.setLayoutParams(rlLayoutParams);
					frameLayout.addView(rl);
					// For the two layout ids, getBitmap adds the inflated layout to frameLayout
					// itself and returns null, which leaves this image view empty.
					imgView.setImageBitmap(getBitmap(this,
							mGuideArray[guideIndex].resId));
					rl.addView(imgView);
					imgView.setScaleType(ImageView.ScaleType.FIT_XY);
					// The cast holds because rl.addView has just given the image RelativeLayout
					// parameters; before addView there would be none to read.
					RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) imgView
							.getLayoutParams();
					relativeLayoutParams.topMargin = mGuideArray[guideIndex].topMargin;
					relativeLayoutParams.leftMargin = mGuideArray[guideIndex].leftMargin;
					if (R.drawable.camera_tips1 == mGuideArray[guideIndex].resId) {
						relativeLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
						relativeLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
					}

					if (R.drawable.home_light_tips2_land == mGuideArray[guideIndex].resId
							|| R.drawable.home_light_tips2 == mGuideArray[guideIndex].resId) {
						relativeLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
						relativeLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
					}

					imgView.setLayoutParams(relativeLayoutParams);

					if (mGuideArray2 != null && mGuideArray2.length > 0) {
						ImageView img2 = new ImageView(this);
						Bitmap bitmap2 = getBitmap(this,
								mGuideArray2[guideIndex].resId);
						// A null bitmap, from a layout id or a failed decode, leaves the second
						// image out.
						if (bitmap2 != null) {
							img2.setImageBitmap(bitmap2);
							rl.addView(img2);
							img2.setScaleType(ImageView.ScaleType.FIT_XY);
							RelativeLayout.LayoutParams relativeLayoutParams2 = (RelativeLayout.LayoutParams) img2
									.getLayoutParams();
							relativeLayoutParams2.topMargin = mGuideArray2[guideIndex].topMargin;
							relativeLayoutParams2.leftMargin = mGuideArray2[guideIndex].leftMargin;
							img2.setLayoutParams(relativeLayoutParams2);
						}
					}
					rl.setOnClickListener(new GuideNextClickListener(this,
							imgView));

				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Every start shows the tips again from the first one.
		guideIndex = 0;
		// On the first run this enables the settings guide and resets GuideRecord, so every guide
		// appears again.
		if (AppSettings.isFirstRun()) {
			AppGlobals.showSettingGuide = true;
			AppSettings.setFirstRun(false);
			GuideRecord.resetGuides(this);
		}
		// Cleared so that isGuiding reads false until this start adds a new cover.
		view = null;
		frameLayout = null;
		rl = null;
		view = getWindow().getDecorView().findViewById(R.id.my_content_view);
		if (view != null) {
			addGuideImage();
		}
	}

	@Override
	protected void onStop() {
		// The cover and any inflated guide layout are removed here so the next onStart adds fresh
		// ones instead of stacking a second.
		if (frameLayout != null && rl != null) {
			AppLog.log("BaseActivity onStop ===> removeView");
			frameLayout.removeView(rl);
			if (mGuideLayoutView != null) {
				frameLayout.removeView(mGuideLayoutView);
			}
		}
		super.onStop();
	}

	/* 获取Bitmap */
	final Bitmap getBitmap(Context context, int resId) {
		Bitmap bitmap = null;
		AppLog.log("BaseActivity resId ===>" + resId);
		// Layout ids add an inflated view to frameLayout and return null, so frameLayout must
		// already be set; addGuideImage sets it before calling here.
		if (resId == R.layout.camera_smart_battery_guide_layout) {
			// 取得LayoutInflater对象
			LayoutInflater lif = getLayoutInflater();
			String curCountry = getResources().getConfiguration().locale
					.getCountry();
			// The country is compared ignoring case, so "jp" picks the _ja layout; any country not
			// listed gets the default layout.
			if ("CN".equalsIgnoreCase(curCountry)) {
				mGuideLayoutView = lif.inflate(
						R.layout.camera_smart_battery_guide_layout_cn, null);
			} else if ("JP".equalsIgnoreCase(curCountry)) {
				// 日语
				mGuideLayoutView = lif.inflate(
						R.layout.camera_smart_battery_guide_layout_ja, null);
			} else if ("FR".equalsIgnoreCase(curCountry)) {
				// 法语
				mGuideLayoutView = lif.inflate(
						R.layout.camera_smart_battery_guide_layout_fr, null);
			} else if ("DE".equalsIgnoreCase(curCountry)) {
				// 德语
				mGuideLayoutView = lif.inflate(
						R.layout.camera_smart_battery_guide_layout_de, null);
			} else {
				mGuideLayoutView = lif.inflate(
						R.layout.camera_smart_battery_guide_layout, null);
			}
			frameLayout.addView(mGuideLayoutView);
		} else if (resId == R.layout.camera_home_follow_guide_layout) {
			LayoutInflater lif = getLayoutInflater();
			mGuideLayoutView = lif.inflate(
					R.layout.camera_home_follow_guide_layout, null);
			frameLayout.addView(mGuideLayoutView);
		} else {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			InputStream is = context.getResources().openRawResource(resId);
			opt.inJustDecodeBounds = false;
			opt.inSampleSize = 1;
			try {
				bitmap = BitmapFactory.decodeStream(is, null, opt);
			} catch (OutOfMemoryError E) {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				System.gc();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					AppLog.log("BaseActivity close stream failed");
				}
			}
		}
		return bitmap;
	}

	/**
	 * Lays the view out at full screen size, captures its drawing cache and raises the view above
	 * frameLayout's other children, so the view must be a child of frameLayout.
	 */
	public Bitmap convertViewToBitmap(View view) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels; // 获取分辨率宽度
		int screenHeight = dm.heightPixels; // 获取分辨率高度
		view.measure(screenWidth, screenHeight);
		view.layout(0, 0, screenWidth, screenHeight);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		frameLayout.bringChildToFront(view);
		return bitmap;
	}

	public boolean isGuiding() {
		return frameLayout != null;
	}
}
