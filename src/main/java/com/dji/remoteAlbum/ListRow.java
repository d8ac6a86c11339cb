/*
 * One row of the album list: either a group header or a run of media positions from startIndex to
 * endIndex.
 */
package com.dji.remoteAlbum;

class ListRow {

	public int startIndex;
	public int endIndex;
	public boolean isGroupHeader = false;
	public String title="";
	private boolean checked;
	int groupIndex=-1;
	int mediaCount;
	int mediaTotal;
	
	public ListRow(boolean flag,int idx){
		groupIndex=idx;
		isGroupHeader=flag;
		checked=false;
	}
	
	public void setChecked(boolean value){
		checked = value;
	}
}
