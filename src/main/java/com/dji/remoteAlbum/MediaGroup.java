/*
 * Holds one date bucket of remote media: the mediaList positions it covers, its photo and video
 * counts and a selection flag. It also builds the header text from its label and those counts.
 */
package com.dji.remoteAlbum;

import com.dji.preview.MyApplication;
import com.dji.vision.R;

import java.util.ArrayList;
import java.util.List;

class MediaGroup {
	public List<Integer> indexes = null;
	public String label; 
	private boolean selected = false;
	public int photoCount = 0;
	public int videoCount = 0;
	public int firstIndex=0;
	public int lastIndex=0;
	
	public MediaGroup(){
		super();
		indexes = new ArrayList<Integer>();	
	}
	
	/**
	 * Singular words are used for a count of 0 or 1, and a type with zero items is left out. With
	 * 3 photos and 2 videos the result is the label, two spaces, then "3 <photos>,2 <videos>".
	 * When both counts are 0 the text reads "0 <photo>". The label becomes part of the format
	 * string, and any exception yields an empty string.
	 */
	public String buildLabel(){
		
		String groupLabel = "";
		
		try{
			String vstr = videoCount <= 1 ? MyApplication.getInstance().getString(R.string.video) : MyApplication.getInstance().getString(R.string.videos);
			String pstr = photoCount <= 1 ? MyApplication.getInstance().getString(R.string.photo) : MyApplication.getInstance().getString(R.string.photos);

			if(videoCount == 0) {
				groupLabel = String.format(label + "  %d " + pstr, photoCount);
			} else if (photoCount == 0){
				groupLabel = String.format(label + "  %d " + vstr, videoCount);
			} else {
				groupLabel = String.format(label + "  %d " + pstr + "," 
						+ "%d " + vstr,
						photoCount, videoCount);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		
		return groupLabel;
	}
	
	public void setSelected(boolean value) {
		selected = value;
	}
	
	public boolean isSelected(){
		return selected;
	}
	
	public int getCount() {
		return photoCount + videoCount;
	}
}
