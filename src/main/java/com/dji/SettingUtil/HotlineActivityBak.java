/*
 * Shows a screen of support hotline rows and opens the phone dialer with the number tied to the
 * row that was tapped. onCreate sets a custom title bar if the window grants it, binds every row
 * by id and registers the activity as their click listener. onClick maps the clicked view id to a
 * hardcoded number constant and passes it to setPhoneNumToCall. The JSON asset of regions and
 * contacts is parsed only for logging; the dialed numbers come from the constants. finish and
 * onReturn close the screen with a slide animation.
 */
package com.dji.SettingUtil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.SyteTro.log;
import com.dji.vision.R;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HotlineActivityBak extends Activity implements View.OnClickListener {
	static final String TAG = "HotlineActivity";
	private static final String ENCODING = "UTF-8";

	/**
	 * Each number is dialed as written after trimming, with spaces, parentheses and dashes kept in
	 * the tel: URI.
	 */
	private static final String Hotline_UK_Heliguy_PhoneNum = "+00 (0) 5550000001";
	private static final String Hotline_Spain_Stockrc_PhoneNum = "+00 5550000002";
	private static final String Hotline_France_studioSPORT_PhoneNum = "+00 (0) 5550000003";
	private static final String Hotline_Italy_Jonanthan_PhoneNum = "+00 (0) 5550000004";

	private static final String Hotline_DJI_HEADQUARTER_PhoneNum = "+00 555 0000005";
	private static final String Hotline_USA_DJI_LA_Office_PhoneNum = "+1 (555) 000 0006";
	private static final String Hotline_USA_Atlanta_Hobby_PhoneNum = "+1 (555)-000-0007";
	private static final String Hotline_USA_STC_NYC_ELECTRONICS_PhoneNum = "+1 (555)-000-0008";
	private static final String Hotline_USA_US_Hobby_PhoneNum = "+1 (555)-000-0009";
	private static final String Hotline_USA_Maxcopter_PhoneNum = "+1 (555)-000-0010";
	private static final String Hotline_CAN_Flying_Camera_PhoneNum = "+1 (555)-000-0011";
	private static final String Hotline_Germany_DJI_GmbH_PhoneNum = "+00 (0) 5550 000012";
	private static final String Hotline_Germany_Thunder_Tiger_Europe_GmbH_PhoneNum = "+00 (0) 5550 000013";
	/**
	 * The trailing space here is removed by the trim in setPhoneNumToCall.
	 */
	private static final String Hotline_Germany_Globe_Flight_GmbH_PhoneNum = "+00 (0) 5550-000 00 14 ";

	/**
	 * Each row field is bound in onCreate; if a layout lacked the id, findViewById would return
	 * null and registering the listener would throw.
	 */
	private RelativeLayout mHotline_UK_Heliguy_RL;
	private RelativeLayout mHotline_Spain_Stockrc_RL;
	private RelativeLayout mHotline_France_studioSPORT_RL;
	private RelativeLayout mHotline_Italy_Jonanthan_RL;

	

	private RelativeLayout mHotline_DJI_HEADQUARTER_RL;
	private RelativeLayout mHotline_USA_DJI_LA_Office_RL;
	private RelativeLayout mHotline_USA_Atlanta_Hobby_RL;
	private RelativeLayout mHotline_USA_STC_NYC_ELECTRONICS_RL;
	private RelativeLayout mHotline_USA_US_Hobby_RL;
	private RelativeLayout mHotline_USA_Maxcopter_RL;
	private RelativeLayout mHotline_CAN_Flying_Camera_RL;
	private RelativeLayout mHotline_Germany_DJI_GmbH_RL;

	private RelativeLayout mHotline_Germany_Thunder_Tiger_Europe_GmbH_RL;
	private RelativeLayout mHotline_Germany_Globe_Flight_GmbH_RL;

	/**
	 * Reads the whole asset into a buffer sized from available() and decodes it as UTF-8. It
	 * returns an empty string if opening or reading fails.
	 */
	private String getFromAssets(String fileName) {
		String result = "";
		InputStream in = null;
		try {

			in = getResources().getAssets().open(fileName);
			// 获取文件的字节数
			int lenght = in.available();
			// 创建byte数组
			byte[] buffer = new byte[lenght];
			// 将文件中的数据读到byte数组中
			in.read(buffer);
			result = EncodingUtils.getString(buffer, ENCODING);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed in finally, whether or not the read succeeded.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * Expects a top-level object with a "Regions" array; each region holds a "RegionName" and a
	 * "Contactors" array of objects with "Name" and "Phone". An empty or malformed asset makes the
	 * JSONObject constructor throw, and the catch below logs it.
	 */
	private void getLocalJson() {
		String jsonStr = getFromAssets("hotline_zh.json");
		try {
			JSONObject json = new JSONObject(jsonStr);
			JSONArray jsonRegionArray = null;
			jsonRegionArray = json.getJSONArray("Regions");
			if (jsonRegionArray != null)
			{
				Log.d(TAG, "parser json regions len = " + jsonRegionArray.length());
				for (int i = 0; i < jsonRegionArray.length(); i++) {
					JSONObject mJsonObject;
					mJsonObject = (JSONObject) jsonRegionArray.get(i);
					JSONArray mArray = mJsonObject.getJSONArray("Contactors");
					Log.d(TAG, "parser json RegionName = " + mJsonObject.getString("RegionName"));
					for (int j = 0; j < mArray.length(); j++) {
						JSONObject mJsonObject2 = (JSONObject) mArray.get(j);
						Log.d(TAG, "parser json Name = " + mJsonObject2.getString("Name"));
						Log.d(TAG, "parser json Phone = " + mJsonObject2.getString("Phone"));
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; its result tells whether the custom
		// title was granted.
		boolean isCustom = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_hotline);
		// The title layout is set only when the feature was granted; otherwise the default title
		// stays.
		if (isCustom)
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_hotline_title);

		mHotline_DJI_HEADQUARTER_RL = (RelativeLayout) findViewById(R.id.Hotline_DJI_HEADQUARTER_RL);
		mHotline_USA_DJI_LA_Office_RL = (RelativeLayout) findViewById(R.id.Hotline_USA_DJI_LA_Office_RL);
		mHotline_USA_Atlanta_Hobby_RL = (RelativeLayout) findViewById(R.id.Hotline_USA_Atlanta_Hobby_RL);
		mHotline_USA_STC_NYC_ELECTRONICS_RL = (RelativeLayout) findViewById(R.id.Hotline_USA_STC_NYC_ELECTRONICS_RL);
		mHotline_USA_US_Hobby_RL = (RelativeLayout) findViewById(R.id.Hotline_USA_US_Hobby_RL);
		mHotline_USA_Maxcopter_RL = (RelativeLayout) findViewById(R.id.Hotline_USA_Maxcopter_RL);

		mHotline_CAN_Flying_Camera_RL = (RelativeLayout) findViewById(R.id.Hotline_CAN_Flying_Camera_RL);
		mHotline_Germany_DJI_GmbH_RL = (RelativeLayout) findViewById(R.id.Hotline_Germany_DJI_GmbH_RL);
		
		mHotline_Germany_Thunder_Tiger_Europe_GmbH_RL = (RelativeLayout) findViewById(R.id.Hotline_Germany_Thunder_Tiger_Europe_GmbH_RL);
		mHotline_Germany_Globe_Flight_GmbH_RL = (RelativeLayout) findViewById(R.id.Hotline_Germany_Globe_Flight_GmbH_RL);

		mHotline_UK_Heliguy_RL = (RelativeLayout) findViewById(R.id.Hotline_UK_Heliguy_RL);
		mHotline_Spain_Stockrc_RL = (RelativeLayout) findViewById(R.id.Hotline_Spain_Stockrc_RL);
		mHotline_France_studioSPORT_RL = (RelativeLayout) findViewById(R.id.Hotline_France_studioSPORT_RL);
		mHotline_Italy_Jonanthan_RL = (RelativeLayout) findViewById(R.id.Hotline_Italy_Jonanthan_RL);

		// All fourteen rows share this activity as their listener, and onClick tells them apart by
		// view id.
		mHotline_DJI_HEADQUARTER_RL.setOnClickListener(this);
		mHotline_USA_DJI_LA_Office_RL.setOnClickListener(this);
		mHotline_USA_Atlanta_Hobby_RL.setOnClickListener(this);
		mHotline_USA_STC_NYC_ELECTRONICS_RL.setOnClickListener(this);
		mHotline_USA_US_Hobby_RL.setOnClickListener(this);
		mHotline_USA_Maxcopter_RL.setOnClickListener(this);

		mHotline_CAN_Flying_Camera_RL.setOnClickListener(this);
		mHotline_Germany_DJI_GmbH_RL.setOnClickListener(this);

		mHotline_Germany_Thunder_Tiger_Europe_GmbH_RL.setOnClickListener(this);
		mHotline_Germany_Globe_Flight_GmbH_RL.setOnClickListener(this);

		mHotline_UK_Heliguy_RL.setOnClickListener(this);
		mHotline_Spain_Stockrc_RL.setOnClickListener(this);
		mHotline_France_studioSPORT_RL.setOnClickListener(this);
		mHotline_Italy_Jonanthan_RL.setOnClickListener(this);

		// Runs after the views are bound; it only logs the parsed contacts and does not change the
		// rows.
		getLocalJson();
	}

	@Override
	public void finish() {
		super.finish();
		// Called right after super.finish, so the slide animation replaces the default exit
		// transition.
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}

	/**
	 * Takes a View so it can serve as a click handler; it closes through finish, so the same slide
	 * animation runs.
	 */
	public void onReturn(View view) {
		log.d(TAG+" onReturn");
		finish();
	}

	@Override
	public void onClick(View v) {
		// An id with no matching case does nothing.
		switch (v.getId()) {
		case R.id.Hotline_DJI_HEADQUARTER_RL:
			setPhoneNumToCall(Hotline_DJI_HEADQUARTER_PhoneNum);
			break;
		case R.id.Hotline_USA_DJI_LA_Office_RL:
			setPhoneNumToCall(Hotline_USA_DJI_LA_Office_PhoneNum);
			break;
		case R.id.Hotline_USA_Atlanta_Hobby_RL:
			setPhoneNumToCall(Hotline_USA_Atlanta_Hobby_PhoneNum);
			break;
		case R.id.Hotline_USA_STC_NYC_ELECTRONICS_RL:
			setPhoneNumToCall(Hotline_USA_STC_NYC_ELECTRONICS_PhoneNum);
			break;
		case R.id.Hotline_USA_US_Hobby_RL:
			setPhoneNumToCall(Hotline_USA_US_Hobby_PhoneNum);
			break;
		case R.id.Hotline_USA_Maxcopter_RL:
			setPhoneNumToCall(Hotline_USA_Maxcopter_PhoneNum);
			break;
		case R.id.Hotline_CAN_Flying_Camera_RL:
			setPhoneNumToCall(Hotline_CAN_Flying_Camera_PhoneNum);
			break;
		case R.id.Hotline_Germany_DJI_GmbH_RL:
			setPhoneNumToCall(Hotline_Germany_DJI_GmbH_PhoneNum);
			break;	
			
		case R.id.Hotline_Germany_Thunder_Tiger_Europe_GmbH_RL:
			setPhoneNumToCall(Hotline_Germany_Thunder_Tiger_Europe_GmbH_PhoneNum);
			break;
		case R.id.Hotline_Germany_Globe_Flight_GmbH_RL:
			setPhoneNumToCall(Hotline_Germany_Globe_Flight_GmbH_PhoneNum);
			break;
		case R.id.Hotline_UK_Heliguy_RL:
			setPhoneNumToCall(Hotline_UK_Heliguy_PhoneNum);
			break;
		case R.id.Hotline_Spain_Stockrc_RL:
			setPhoneNumToCall(Hotline_Spain_Stockrc_PhoneNum);
			break;
		case R.id.Hotline_France_studioSPORT_RL:
			setPhoneNumToCall(Hotline_France_studioSPORT_PhoneNum);
			break;
		case R.id.Hotline_Italy_Jonanthan_RL:
			setPhoneNumToCall(Hotline_Italy_Jonanthan_PhoneNum);
			break;

		}

	}
	
	private void setPhoneNumToCall(String mPhoneNum) 
	{
		String phone_number = mPhoneNum;
		phone_number = phone_number.trim();

		// An empty or all-blank number skips the dialer.
		if (!(phone_number == null) && !(phone_number.equals(""))) {
			// ACTION_DIAL only opens the dialer with the number filled in; it places no call and
			// needs no call permission.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_number));
			// NEW_TASK starts the dialer in its own task rather than on top of this activity's
			// stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
}
