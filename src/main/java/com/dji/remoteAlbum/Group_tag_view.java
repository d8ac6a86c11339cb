/*
 * Inflates a group header row for the remote album list, made of a name label and a selection
 * checkbox tied to one group position of a RemoteAlbumAdapter. The media counts are copied from
 * MediaListManager.rowList when the row is built. The checkbox shows only in sync mode, and two
 * listeners send clicks to the adapter and block toggles during a download.
 */
package com.dji.remoteAlbum;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dji.vision.R;

public class Group_tag_view extends LinearLayout {
	CheckBox checkBox;
	private Context context;
	int mediaCount;
	int mediaTotal;
	RemoteAlbumAdapter model;
	int position;
	TextView nameText;

	public Group_tag_view(Context context, RemoteAlbumAdapter remoteAlbumAdapter, int position) {
		super(context);
		this.context = context;
		this.position = position;
		this.model = remoteAlbumAdapter;
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.list_group_tag, this);
		this.checkBox = (CheckBox) findViewById(R.id.groupCheck);
		this.nameText = (TextView) findViewById(R.id.addexam_list_item_text);
		this.nameText.setTextColor(Color.rgb(0, 173, 254));
		// position must be a valid index into rowList, or get throws.
		mediaCount = MediaListManager.rowList.get(position).mediaCount;
		mediaTotal = MediaListManager.rowList.get(position).mediaTotal;
		// The sync mode is read once here, so a later change does not reach an existing header.
		if (remote_album_avtivity.mIsSyncMode) {
			this.checkBox.setVisibility(VISIBLE);
		} else {
			this.checkBox.setVisibility(INVISIBLE);
		}
		this.checkBox.setOnClickListener(new GroupCheckClickListener(this));
		this.checkBox
				.setOnCheckedChangeListener(new GroupCheckChangeListener(this));
	}

	public void setCheckBox(boolean checked) {
		this.checkBox.setChecked(checked);
	}

	public void setGroupName(String groupName) {
		this.nameText.setText(groupName);
	}
}
