/*
 * A guide panel inflated from scroll_guide_layout into this layout, with its image, scroll view
 * and close view exposed as public fields.
 */
package com.dji.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dji.vision.R;

@SuppressLint("NewApi")
public class ScrollGuideLayout extends RelativeLayout {

	public ImageView guideImage;
	public ScrollView guideScroll;
	public View closeView;

	public ScrollGuideLayout(Context context) {
		super(context);
		LayoutInflater inflater;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// inflate attaches the layout as children of this view, so the findViewById calls below
		// find its views.
		inflater.inflate(R.layout.scroll_guide_layout, this);
		guideImage = (ImageView) findViewById(R.id.scroll_guide_image);
		guideScroll = (ScrollView)findViewById(R.id.scroll_guid);
		closeView = findViewById(R.id.scroll_guide_close);
	}
	
	public void setGuideImage(int resourceId) {
		  BitmapFactory.Options opts = new BitmapFactory.Options();  
		  opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		  // A sample size of 1 with ARGB_8888 decodes at full resolution at 4 bytes per pixel: a
		  // 1000 x 3000 image takes 12,000,000 bytes.
		  opts.inSampleSize = 1;
		  Bitmap bmp = BitmapFactory.decodeResource(getResources(), resourceId,opts);
		  guideImage.setImageBitmap(bmp);
	}
}
