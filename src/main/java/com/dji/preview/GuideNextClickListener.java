/*
 * Steps a guide overlay through owner.mGuideArray, keeping its position in owner.guideIndex. A tap
 * that leaves one of the two layout-based entries removes mGuideLayoutView. If entries remain, the
 * tap shows the next entry's bitmap at that entry's margins. After the last entry it removes the
 * overlay, nulls frameLayout and rl, and records the guide as shown under the owner's class name.
 */
package com.dji.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;

import com.common.AppLog;
import com.dji.vision.R;
import com.guide.GuideRecord;

class GuideNextClickListener implements View.OnClickListener {
	private final ImageView imageView;
	final GuideActivity owner;
	
	GuideNextClickListener(GuideActivity owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}
	
	@Override
	public void onClick(View v) {		
		if(owner.mGuideArray[owner.guideIndex].resId == R.layout.camera_smart_battery_guide_layout || owner.mGuideArray[owner.guideIndex].resId == R.layout.camera_home_follow_guide_layout){
			if(null != owner.mGuideLayoutView){
				owner.frameLayout.removeView(owner.mGuideLayoutView);			
			}
		}
		owner.guideIndex++;
		if(owner.guideIndex <  owner.mGuideArray.length){
			imageView.setImageBitmap(owner.getBitmap(owner, owner.mGuideArray[owner.guideIndex].resId));
			LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
			lp.topMargin = owner.mGuideArray[owner.guideIndex].topMargin;
			lp.leftMargin = owner.mGuideArray[owner.guideIndex].leftMargin;
			// Width and height are only ever set to MATCH_PARENT here and never reset. Because lp
			// is the same params object, later entries keep those values once they are set.
			if (R.drawable.home_light_tips2_land == owner.mGuideArray[owner.guideIndex].resId|| R.drawable.home_light_tips2 == owner.mGuideArray[owner.guideIndex].resId) {
				lp.width = LayoutParams.MATCH_PARENT;
				lp.height = LayoutParams.MATCH_PARENT;
			}

			if(R.drawable.camera_tips1 == owner.mGuideArray[owner.guideIndex].resId){
				lp.width = LayoutParams.MATCH_PARENT;
				lp.height = LayoutParams.MATCH_PARENT;
			}
			imageView.setLayoutParams(lp);	
		}else{
			AppLog.log("引导过");
			owner.frameLayout.removeView(owner.rl);
			owner.frameLayout = null;
			owner.rl = null;
			GuideRecord.setGuideShown(owner.getApplicationContext(), owner.getClass().getName());   
		}			
		
	}
}
