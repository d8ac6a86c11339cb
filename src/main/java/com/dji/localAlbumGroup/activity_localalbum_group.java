/*
 * Shows one group of local media as a grid. onCreate records the screen size in static fields that
 * GroupAdapter reads for cell width, picks the column count by orientation, hands the adapter the
 * group list held statically by activity_localalbum_view, and shows an item count. Taps go to
 * GroupItemClickListener. The back key and onReturn finish with a right-slide transition, and
 * onRemoteAlbum switches to the remote album only when the Wi-Fi SSID matches.
 */
package com.dji.localAlbumGroup;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.common.AppLog;
import com.utils.NetworkUtils;
import com.dji.localAlbum.activity_localalbum_view;
import com.dji.remoteAlbum.remote_album_avtivity;
import com.dji.vision.R;

public class activity_localalbum_group extends Activity
{

    /**
     * Static; set in each onCreate and read by GroupAdapter.getView to size cells.
     */
    public static int screenWidth;
    public static int screenHeight;
    
    GridView gridView;
    
    GroupAdapter adapter;
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		// Logs the new orientation and defers to the superclass; the column count and screen size
		// stay as onCreate set them.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)//屏幕旋转为横屏
		{
			AppLog.debug( "################## onDestroy land");
		} 
		else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) //屏幕旋转为竖屏
		{
			AppLog.debug( "################## onDestroy port");
		}
		
		super.onConfigurationChanged(newConfig);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        {
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) 
		{       	
        	AppLog.info("info", "landscape");
		} 
		else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 
		{       	
			AppLog.info("info", "portrait");
		} 
        }
        
        // Must run before setAdapter, since getView divides screenWidth by the column count.
        DisplayMetrics metric = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;     // 屏幕宽度（像素）
        screenHeight = metric.heightPixels;   // 屏幕高度（像素）
        
        setContentView(R.layout.activity_local_album_group);
        
        gridView = (GridView)findViewById(R.id.localAlbumGridView_group);
        adapter = new GroupAdapter(this, gridView);
        
        // Example: landscape on a 1920-pixel screen gives 7 columns of 274 pixels (integer
        // division). An orientation that is neither landscape nor portrait keeps the adapter
        // default of 4.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) 
        {
        	adapter.setColumns(7);
        }
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 
        {
        	adapter.setColumns(4);
        }
        // Assigns the static field through the instance, so every GroupAdapter sees this list.
        adapter.mediaList = activity_localalbum_view.mGroupMediaList;
        
        gridView.setAdapter(adapter);
        
        TextView txt = (TextView)findViewById(R.id.textView1);
        
        // Zero or one item takes the singular string, and more take the plural.
        if (activity_localalbum_view.mGroupMediaList.size() <= 1)
        	txt.setText(String.valueOf(activity_localalbum_view.mGroupMediaList.size())+this.getString(R.string.item));
        else
        	txt.setText(String.valueOf(activity_localalbum_view.mGroupMediaList.size())+this.getString(R.string.items));
        
        
        AdapterView.OnItemClickListener itemClickListener = new GroupItemClickListener(this);
        gridView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onDestroy() {
    	
    AppLog.debug( "################## onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first event of a back press; the method returns false for every key,
        // back included.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	finish();
        	overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
		}
        return false;
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

	public void onRemoteAlbum(View v)
	{
		
		AppLog.debug( "onRemoteAlbum");
		
		String ssid = NetworkUtils.getWifiSsid(this.getApplication());
		String _ssid = ssid.toLowerCase();
		// Compared in lower case, so these prefixes match in any case; any other SSID makes the
		// tap do nothing.
		if (_ssid.startsWith("phantom") || _ssid.startsWith("fc200") )
		{
		// finish only takes effect after this handler returns, so the remote album still starts
		// below.
		finish();
		
		Intent intent = new Intent();
		intent.setClass(activity_localalbum_group.this,remote_album_avtivity.class);
		startActivity(intent);
		
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}

	}
	
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public Object onRetainNonConfigurationInstance() 
    {
    	AppLog.debug( "activity_localalbum_view onRetainNonConfigurationInstance");
    	
        // Returns the shared list as the object retained for a recreated instance.
        return adapter.mediaList;
    }
    
    public void onReturn(android.view.View v)
    {
       	finish();
	   	overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

}
