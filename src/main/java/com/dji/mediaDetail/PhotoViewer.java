/*
 * Inflates the photo_viewer layout into itself and wraps a zoomable PhotoView together with a
 * progress bar. A caller can show the spinner, set the decoded bitmap, then hide the spinner.
 */
package com.dji.mediaDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dji.vision.R;

import uk.co.senab.photoview.PhotoView;

@SuppressLint("NewApi")
public class PhotoViewer extends RelativeLayout {
	
	PhotoView photoView;
	ProgressBar loadingBar;

	public PhotoViewer(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Passing this as the root makes the layout's views children of this RelativeLayout, so
		// the lookups below find them.
		inflater.inflate(R.layout.photo_viewer, this);
		
		photoView = (PhotoView) this.findViewById(R.id.myPhotoView);
		loadingBar = (ProgressBar) this.findViewById(R.id.id_detailloading);
	}
	
	/**
	 * INVISIBLE keeps the bar's layout space, so the photo does not shift when loading ends.
	 */
	public void hideLoading(){
		loadingBar.setVisibility(View.INVISIBLE);
	}
	
	public void setImageBitmap(Bitmap bitmap){
		photoView.setImageBitmap(bitmap);
	}
	
	public void showLoading(){
		loadingBar.setVisibility(View.VISIBLE);
	}
	
}
