/*
 * Shows a one-time tap-through guide over an activity's content: a subclass passes its guide steps
 * to setGuideResId, and onStart then calls addGuideImage, which covers the content's FrameLayout
 * parent with a full-size overlay showing the step at guideIndex. Each tap on the overlay advances
 * guideIndex and redraws the image, and after the last step the overlay is removed and
 * DjiPreferences records the activity's class name as guided. Steps whose id is one of two layout
 * ids are not decoded; getBitmap inflates those layouts into frameLayout as mGuideLayoutView, and
 * the next tap removes them. onStop takes the overlay and any inflated layout off the screen.
 */
package com.dji.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.SyteTro.Constant;
import com.SyteTro.log;
import com.dji.vision.R;
import com.util.DjiPreferences;

import java.io.IOException;
import java.io.InputStream;

import settings.SettingsData;

public class BaseActivity extends Activity {
	private View view = null;
	private View mGuideLayoutView = null;
	private FrameLayout frameLayout = null;
	private RelativeLayout rl = null;
	/**
	 * Index of the step shown, shared by mGuideArray and mGuideArray2; onStart resets it to 0.
	 */
	public  int guideIndex;
	private MarginParam mGuideArray[];
	/**
	 * Optional secondary images, or null; read only when the overlay is first built, so later taps
	 * never change the second image.
	 */
	private MarginParam mGuideArray2[];
	
	@Override
	protected void onStart() {
		super.onStart();

		guideIndex = 0;
		
		// The tutorial setting is consumed here: it is switched off so this runs once, and
		// DjiPreferences.reSetGuided is called before addGuideImage checks the guided state.
		if (SettingsData.General.isTutorial()) {
			Constant.isShowTutorial = true;
			SettingsData.General.SetTutorial(false);
			DjiPreferences.reSetGuided(BaseActivity.this);
		}
		
		// Dropping references from an earlier start makes isGuiding report only an overlay built
		// during this start.
		view = null;
		frameLayout = null;
		rl = null;
		
		// The guide is only possible when the layout has a view with this id.
		view = getWindow().getDecorView().findViewById(R.id.my_content_view);

		if (view != null)
		{
			addGuideImage();
		}
	}
	
	@Override
	protected void onStop() {
		// Only the views are removed; frameLayout and rl keep their values, so isGuiding still
		// returns true until the next onStart clears them.
		if (frameLayout != null && rl != null) {
			log.e("BaseActivity onStop ===> removeView");

			frameLayout.removeView(rl);
			if (mGuideLayoutView != null) {
				frameLayout.removeView(mGuideLayoutView);
			}
		}

		super.onStop();
	}
	
	public void addGuideImage()
	{
		// Guided state is keyed by the runtime class name, so each subclass is tracked on its own.
		if (!DjiPreferences.activityIsGuided(this, BaseActivity.this.getClass().getName()))
		{
			ViewParent parent = view.getParent();

			// When the parent is not a FrameLayout nothing is shown, and isGuiding stays false.
			if (parent instanceof FrameLayout) {
				frameLayout = (FrameLayout)parent;
				
				// 增加全局遮罩层
				if (mGuideArray.length > 0)
				{
					// 提示图片
					final ImageView guideImage = new ImageView(this);
					
					final FrameLayout.LayoutParams lFLpp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

					rl = new RelativeLayout(this);
					rl.setBackgroundResource(R.drawable.tips_cover_bg);
					rl.setLayoutParams(lFLpp);
					
					// Added last, so the overlay draws above the content and takes its taps.
					frameLayout.addView(rl);
					
					// frameLayout must already be set here, because getBitmap adds inflated
					// layouts to it; for those layout steps it returns null and the image stays
					// empty.
					guideImage.setImageBitmap(getBitmap(this, mGuideArray[guideIndex].resId));
					rl.addView(guideImage);
					guideImage.setScaleType(ScaleType.FIT_XY);
					// The cast holds because RelativeLayout gives a child added without params its
					// own default LayoutParams, which wrap the content.
					RelativeLayout.LayoutParams rlLp = (RelativeLayout.LayoutParams)guideImage.getLayoutParams();
					rlLp.topMargin = mGuideArray[guideIndex].topMargin;
					rlLp.leftMargin = mGuideArray[guideIndex].leftMargin;
					
					// Full-screen tip images are stretched over the whole overlay by FIT_XY; other
					// images keep their own size and are placed by the margins.
					if (R.drawable.camera_tips1 == mGuideArray[guideIndex].resId) {
						rlLp.width = LayoutParams.MATCH_PARENT;
						rlLp.height = LayoutParams.MATCH_PARENT;
					}
					
					if (R.drawable.home_light_tips2_land == mGuideArray[guideIndex].resId
						|| R.drawable.home_light_tips2 == mGuideArray[guideIndex].resId) {
						rlLp.width = LayoutParams.MATCH_PARENT;
						rlLp.height = LayoutParams.MATCH_PARENT;
					}
					
					guideImage.setLayoutParams(rlLp);

					if (mGuideArray2 != null && mGuideArray2.length > 0)
					{
						final ImageView guideImage2 = new ImageView(this);

						// mGuideArray2 needs an entry at the current guideIndex, since it is
						// indexed in step with mGuideArray.
						final Bitmap mBitmap = getBitmap(this, mGuideArray2[guideIndex].resId);
						
						if (mBitmap != null)
						{
							guideImage2.setImageBitmap(mBitmap);
							rl.addView(guideImage2);
							guideImage2.setScaleType(ScaleType.FIT_XY);
							RelativeLayout.LayoutParams rlLp2 = (RelativeLayout.LayoutParams)guideImage2.getLayoutParams();
							rlLp2.topMargin = mGuideArray2[guideIndex].topMargin;
							rlLp2.leftMargin = mGuideArray2[guideIndex].leftMargin;
							guideImage2.setLayoutParams(rlLp2);
						}
					}
					
					// 点击切换到下一张引导图，最后一张后移除遮罩层
					rl.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							/**
							 * 控制智能电池消失
							 */
							if ((mGuideArray[guideIndex].resId == R.layout.camera_smart_battery_guide_layout
									|| mGuideArray[guideIndex].resId == R.layout.camera_home_follow_guide_layout)
									&& mGuideLayoutView != null) {
								frameLayout.removeView(mGuideLayoutView);
							}
							
							guideIndex++;

							if (guideIndex < mGuideArray.length) {
								guideImage.setImageBitmap(getBitmap(BaseActivity.this, mGuideArray[guideIndex].resId));
								
								RelativeLayout.LayoutParams rlLp = (RelativeLayout.LayoutParams)guideImage.getLayoutParams();
								rlLp.topMargin = mGuideArray[guideIndex].topMargin;
								rlLp.leftMargin = mGuideArray[guideIndex].leftMargin;
								// The size is reset to wrap first, because the previous step may
								// have set it to MATCH_PARENT.
								rlLp.width = LayoutParams.WRAP_CONTENT;
								rlLp.height = LayoutParams.WRAP_CONTENT;
								
								if (R.drawable.home_light_tips2_land == mGuideArray[guideIndex].resId
									|| R.drawable.home_light_tips2 == mGuideArray[guideIndex].resId) {
									rlLp.width = LayoutParams.MATCH_PARENT;
									rlLp.height = LayoutParams.MATCH_PARENT;
								}
								
								if (R.drawable.camera_tips1 == mGuideArray[guideIndex].resId) {
									rlLp.width = LayoutParams.MATCH_PARENT;
									rlLp.height = LayoutParams.MATCH_PARENT;
								}
								
								guideImage.setLayoutParams(rlLp);
							}
							else
							{
								log.d("引导过");

								// After the last step the overlay is removed, the fields are
								// nulled so isGuiding turns false, and the guided flag keeps later
								// starts from showing the guide again.
								frameLayout.removeView(rl);
								
								frameLayout = null;
								rl = null;
								
								// 保存当前页面状态（已经引导过）
								DjiPreferences.setIsGuided(getApplicationContext(), BaseActivity.this.getClass().getName());
							}
						}
					});
				}
			}
		}
	}
	
	public boolean isGuiding() {
		return frameLayout != null;
	}

	/**
	 * Must be called before onStart reaches addGuideImage, which reads array.length; array2 may be
	 * null.
	 */
	protected void setGuideResId(MarginParam[] array, MarginParam[] array2) {
		this.mGuideArray = array;
		this.mGuideArray2 = array2;
	}
	
	/**
	 * Two layout ids are inflated into frameLayout and give null; the smart battery layout picks a
	 * variant by locale country, so "JP" loads the _ja layout and any unlisted country loads the
	 * default. Every other id is decoded at full size.
	 */
	private Bitmap getBitmap(Context con, final int resId) {
		Bitmap mTmpBitmap = null;
		
		log.e("BaseActivity resId ===>" + resId);

		if (resId == R.layout.camera_smart_battery_guide_layout)
		{
			final LayoutInflater inflater = BaseActivity.this.getLayoutInflater();  

			final String loc = this.getResources().getConfiguration().locale.getCountry();
			
			if ("CN".equalsIgnoreCase(loc)) {
				mGuideLayoutView = inflater.inflate(R.layout.camera_smart_battery_guide_layout_cn, null);   
			}
			else if ("JP".equalsIgnoreCase(loc)) {
				mGuideLayoutView = inflater.inflate(R.layout.camera_smart_battery_guide_layout_ja, null);  
			}
			else if ("FR".equalsIgnoreCase(loc)) {
				mGuideLayoutView = inflater.inflate(R.layout.camera_smart_battery_guide_layout_fr, null);  
			}
			else if ("DE".equalsIgnoreCase(loc)) {
				mGuideLayoutView = inflater.inflate(R.layout.camera_smart_battery_guide_layout_de, null);  
			}
			else {
				mGuideLayoutView = inflater.inflate(R.layout.camera_smart_battery_guide_layout, null);  
			}
			
			frameLayout.addView(mGuideLayoutView);
		}
		else if (resId == R.layout.camera_home_follow_guide_layout)
		{
			final LayoutInflater inflater = BaseActivity.this.getLayoutInflater();  
			mGuideLayoutView = inflater.inflate(R.layout.camera_home_follow_guide_layout, null);
			frameLayout.addView(mGuideLayoutView);
		}
		else
		{
			final Options options = new Options();
			final InputStream is = con.getResources().openRawResource(resId);
			options.inJustDecodeBounds = false;
			// A sample size of 1 decodes at full resolution; on OutOfMemoryError the method
			// returns null after asking for a garbage collection.
			options.inSampleSize = 1;

			try {
				mTmpBitmap = BitmapFactory.decodeStream(is, null, options);
			} catch (OutOfMemoryError e) {
				if (null != mTmpBitmap) {
					if (!mTmpBitmap.isRecycled()) {
						mTmpBitmap.recycle();
						mTmpBitmap = null;
					}
				}
				System.gc();
			} finally {
				// The stream is closed whether decoding worked or not, and a close failure is
				// ignored.
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

		return mTmpBitmap;
	}
	
    /**
     * Lays the view out at the display's pixel size, then returns its drawing cache;
     * bringChildToFront needs frameLayout set and the view to be its child, so this works only
     * while the guide is showing.
     */
    public Bitmap convertViewToBitmap(View view){  
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        view.measure(dm.widthPixels, dm.heightPixels);  
 
        //必须调用measure和layout方法才能成功保存可视组件的截图 
        view.layout(0, 0, dm.widthPixels, dm.heightPixels);  
  
        //打开图像缓存  
        view.buildDrawingCache();
        //获得可视组件的截图 
        Bitmap bitmap = view.getDrawingCache(); 
        frameLayout.bringChildToFront(view);
        return bitmap;  
    }
}
