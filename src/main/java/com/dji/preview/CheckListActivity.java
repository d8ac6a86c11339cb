/*
 * Shows the checklist in a scroll view and hands its touches to ScrollCheckTouchListener along
 * with this activity and the scroll view. The default-preferences editor is opened once in
 * onCreate and kept in a field.
 */
package com.dji.preview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ScrollView;

import com.dji.vision.R;

/**
 * The pre-flight checklist; scrolled to its end, it counts as read.
 */
public class CheckListActivity extends Activity {
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_list);
		editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		ScrollView scrollView = (ScrollView) findViewById(R.id.check_list_scroll);
		scrollView.setOnTouchListener(new ScrollCheckTouchListener(this, scrollView));
	}

	public void onReturn(View view) {
		finish();
	}
}
