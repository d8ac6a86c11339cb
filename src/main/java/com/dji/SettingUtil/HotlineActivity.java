/*
 * Builds a list of support hotlines grouped by region and lets the user tap an entry to open the
 * phone dialer with its number. The country of the device locale chooses a Chinese or an English
 * JSON data set. loadHotlineData tries the copy on external storage first and falls back to the
 * bundled asset. parseRegions fills the parallel region and contact arrays and the counts.
 * onCreate then inflates one header row per region and one row per contact, storing each row and
 * its number at the same index in contactViews and contactPhoneNumbers, which onClick searches to
 * find the number to dial.
 */
package com.dji.SettingUtil;

import android.os.Environment;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.AppLog;
import com.dji.vision.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HotlineActivity extends Activity implements View.OnClickListener {
	/**
	 * Paths of the optional external JSON files; when a readable one exists it takes precedence
	 * over the asset of the same name.
	 */
	private final String enJsonPath = Environment.getExternalStorageDirectory() + "/DJI_HOTLINE/hotline_en.json";
	private final String zhJsonPath = Environment.getExternalStorageDirectory() + "/DJI_HOTLINE/hotline_zh.json";
	LinearLayout container;
	/**
	 * Country code of the current locale, set in onCreate before any loading; "CN" selects the
	 * Chinese data, anything else (including this initial empty value) the English data.
	 */
	private String country = "";
	private String[] countryNames;
	/**
	 * Indexed [region][contact]; contactNames and contactPhones are built together in parseRegions
	 * and have matching shapes.
	 */
	private String[][] contactNames;
	private String[][] contactPhones;
	/**
	 * Flat per-contact arrays filled in display order across all regions, so index k of
	 * contactViews and index k of contactPhoneNumbers describe the same row. They are sized by
	 * contactCount and are only allocated when it is above zero.
	 */
	private View[] contactViews;
	private String[] contactPhoneNumbers;
	private int regionCount = 0;
	/**
	 * Total contacts across all regions; parseRegions adds to it on each call and never resets it.
	 */
	private int contactCount = 0;

	private String loadHotlineAssetJson() {
		String str = "";
		if ("CN".equalsIgnoreCase(country)) {
			str = readAssetText("hotline_zh.json");
		} else {
			str = readAssetText("hotline_en.json");
		}

		return str;
	}

	private String readAssetText(String asset_name) {
		String text = "";
		InputStream in = null;
		try {
			in = getResources().getAssets().open(asset_name);
			// Reads the whole asset in one call, sizing the buffer from available(); any failure
			// leaves the empty string, which parseRegions then rejects.
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			text = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return text;
	}

	private String loadHotlineFileJson() {
		String str = "";

		if ("CN".equalsIgnoreCase(country)) {
			str = readFileText(zhJsonPath);
		} else {
			str = readFileText(enJsonPath);
		}

		return str;
	}

	private String readFileText(String name) {
		String str = "";

		if (null == name) {
			Log.e("HotlineActivity", "Error: Invalid file name!");
			return str;
		}

		// A missing file gives back the empty string rather than raising an error.
		File file = new File(name);
		if (null == file || !file.exists()) {
			return str;
		}

		FileInputStream is = null;
		try {
			is = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			Log.e("HotlineActivity", "Error: Input File not find!");
			return str;
		}

		CharBuffer cb = null;
		try {
			// The buffer capacity is the byte count reported by available(); a single read then
			// fills it with decoded UTF-8 characters.
			cb = CharBuffer.allocate(is.available());
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("HotlineActivity", "Error: CharBuffer initial failed!");
			return str;
		}

		try {
			InputStreamReader reader = new InputStreamReader(is, "utf-8");
			try {
				if (null != cb) {
					reader.read(cb);
				}
				str = new String(cb.array());
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return str;
	}

	private boolean hotlineFileExists() {
		boolean exists = false;

		if ("CN".equalsIgnoreCase(country)) {
			File file = new File(zhJsonPath);
			if (file.exists()) {
				exists = true;
			}
		} else {
			File file = new File(enJsonPath);
			if (file.exists()) {
				exists = true;
			}
		}

		return exists;
	}

	/**
	 * Parses an object with a "Regions" array whose items hold "RegionName" and a "Contactors"
	 * array of objects with "Name" and "Phone". It returns true only when no exception occurred
	 * and regionCount is non-zero; a missing key or wrong type throws, is logged and gives false.
	 * The do/while(false) lets each break jump straight to the return.
	 */
	private boolean parseRegions(String json_regions) {
		boolean parsed = false;
		do {
			// Null input, or a string of 11 characters or fewer, is rejected without parsing.
			if (null == json_regions || json_regions.length() <= 11) {
				break;
			}

			try {
				JSONObject obj = new JSONObject(json_regions);
				JSONArray region_array = obj.getJSONArray("Regions");

				if (null != region_array) {
					JSONObject region_obj = null;
					JSONArray contact_array = null;
					JSONObject contact_obj = null;
					Log.d("HotlineActivity", "parser json regions len = "
							+ region_array.length());
					// The arrays are reallocated here, so a later call replaces the region data of
					// an earlier one.
					regionCount = region_array.length();
					countryNames = new String[regionCount];
					contactNames = new String[regionCount][];
					contactPhones = new String[regionCount][];

					for (int i = 0; i < region_array.length(); ++i) {
						region_obj = (JSONObject) region_array.get(i);
						contact_array = region_obj.getJSONArray("Contactors");

						countryNames[i] = region_obj.getString("RegionName");
						contactNames[i] = new String[contact_array.length()];
						contactPhones[i] = new String[contact_array.length()];
						// Cumulative total; onCreate uses it to size the flat view and number
						// arrays.
						contactCount += contact_array.length();

						for (int j = 0; j < contact_array.length(); ++j) {
							contact_obj = (JSONObject) contact_array.get(j);
							contactNames[i][j] = contact_obj.getString("Name");
							contactPhones[i][j] = contact_obj
									.getString("Phone");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("HotlineActivity", e.getMessage());
				break;
			}

			if (regionCount != 0) {
				parsed = true;
			}

		} while (false);

		return parsed;
	}

	/**
	 * Prefers the external file. If it exists and parses, the asset is never read. If it is absent
	 * or fails to parse, the asset for the same language is parsed instead, and nothing further is
	 * tried after that.
	 */
	private void loadHotlineData() {
		do {
			if (hotlineFileExists()) {
				String json_regions = loadHotlineFileJson();
				if (parseRegions(json_regions)) {
					break;
				}
			}

			String json_regions = loadHotlineAssetJson();
			if (parseRegions(json_regions)) {
				break;
			}
		} while (false);
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
	 * user. Blank or whitespace-only numbers are ignored. trim() runs before the null test, so
	 * callers pass only non-null numbers, as onClick does.
	 */
	private void dialNumber(String phoneNumber) {
		do {
			String phNum = phoneNumber.trim();

			if (null == phNum || phNum.equals("")) {
				break;
			}

			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phNum));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} while (false);
	}

	@Override
	public void finish() {
		super.finish();

		// Runs right after super.finish() so the exit uses the push-right animations instead of
		// the default transition.
		this.overridePendingTransition(R.anim.push_right_out,
				R.anim.push_right_in);
	}

	@Override
	public void onClick(View v) {
		// Finds the tapped row by identity in contactViews; the same index in contactPhoneNumbers
		// gives its number. Only contact rows get this listener, so contactViews has been
		// allocated whenever this runs.
		int i = 0;
		for (i = 0; i < contactViews.length; ++i) {
			if (contactViews[i] == v) {
				if (null != contactPhoneNumbers[i]) {
					dialNumber(contactPhoneNumbers[i]);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title feature has to be requested before setContentView; the title layout is
		// installed only if that request succeeded.
		boolean useNewTitle = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_hotline);
		if (useNewTitle) {
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.activity_hotline_title);
		}

		// Must be set before loadHotlineData, which picks the language file from it.
		country = getResources().getConfiguration().locale.getCountry();

		container = (LinearLayout) findViewById(R.id.HotLineActivity_LinearLayout);

		loadHotlineData();

		LayoutInflater nInflaterContainer = this.getLayoutInflater();
		ViewGroup view_ll = null;
		ViewGroup home_title = null;
		ViewGroup view_item = null;
		ImageView country_iv = null;
		TextView country_tv = null;
		TextView hotline_item_tv = null;

		// Each region adds a header row and then its contact rows; view_index keeps counting
		// across regions so it follows the order of the flat arrays.
		if (regionCount > 0) {
			if (contactCount > 0) {
				contactViews = new View[contactCount];
				contactPhoneNumbers = new String[contactCount];
			}
			int view_index = 0;
			for (int i = 0; i < regionCount; ++i) {
				// 显示地区名称信息
				view_ll = (ViewGroup) nInflaterContainer.inflate(
						R.layout.activity_hotline_item_title, container);
				// With a non-null root, inflate attaches the layout to container and returns
				// container, so its last child is the row just added.
				home_title = (ViewGroup) view_ll.getChildAt(view_ll
						.getChildCount() - 1);
				country_tv = (TextView) home_title
						.findViewById(R.id.hotline_country_tv);
				country_iv = (ImageView) home_title
						.findViewById(R.id.hotline_country_iv);
				country_tv.setText(countryNames[i]);
				// Picks a flag by matching the region name case-insensitively against an English
				// or a Chinese name; any other name gets the generic logo.
				if (countryNames[i].equalsIgnoreCase("China")
						|| countryNames[i].equalsIgnoreCase("中国")) {
					country_iv.setImageResource(R.drawable.flags_china);
				} else if (countryNames[i].equalsIgnoreCase("Usa")
						|| countryNames[i].equalsIgnoreCase("美国")) {
					country_iv.setImageResource(R.drawable.flags_usa);
				} else if (countryNames[i].equalsIgnoreCase("Canada")
						|| countryNames[i].equalsIgnoreCase("加拿大")) {
					country_iv.setImageResource(R.drawable.flags_canada);
				} else if (countryNames[i].equalsIgnoreCase("United Kingdom")
						|| countryNames[i].equalsIgnoreCase("英国")) {
					country_iv.setImageResource(R.drawable.flags_uk);
				} else if (countryNames[i].equalsIgnoreCase("Spain")
						|| countryNames[i].equalsIgnoreCase("西班牙")) {
					country_iv.setImageResource(R.drawable.flags_spain);
				} else if (countryNames[i].equalsIgnoreCase("France")
						|| countryNames[i].equalsIgnoreCase("法国")) {
					country_iv.setImageResource(R.drawable.flags_france);
				} else if (countryNames[i].equalsIgnoreCase("Italy")
						|| countryNames[i].equalsIgnoreCase("意大利")) {
					country_iv.setImageResource(R.drawable.flags_italy);
				} else if (countryNames[i].equalsIgnoreCase("Germany")
						|| countryNames[i].equalsIgnoreCase("德国")) {
					country_iv.setImageResource(R.drawable.flags_germany);
				} else if (countryNames[i].equalsIgnoreCase("Australia")
						|| countryNames[i].equalsIgnoreCase("澳大利亚")) {
					country_iv.setImageResource(R.drawable.flags_australia);
				} else if (countryNames[i].equalsIgnoreCase("Japan")
						|| countryNames[i].equalsIgnoreCase("日本")) {
					country_iv.setImageResource(R.drawable.flags_japan);
				} else {
					country_iv.setImageResource(R.drawable.dji_sale_logo);
				}

				// 显示地区下的联系人信息
				if (contactNames[i].length <= 0) {
					continue;
				}

				// The layout depends on the contact count: one contact uses the single-row layout,
				// two use top then bottom, and more use top, middle rows, then bottom. For
				// example, 4 contacts give top, mid, mid, bot.
				if (contactNames[i].length == 1) {
					// 地区下只有一个联系人
					view_ll = (ViewGroup) nInflaterContainer.inflate(
							R.layout.activity_hotline_item_one, container);
					view_item = (ViewGroup) view_ll.getChildAt(view_ll
							.getChildCount() - 1);
					contactViews[view_index] = view_item;
					hotline_item_tv = (TextView) view_item
							.findViewById(R.id.Hotline_Item_One_Tv);
					hotline_item_tv.setText(contactNames[i][0]);
					contactViews[view_index].setOnClickListener(this);
					contactPhoneNumbers[view_index] = contactPhones[i][0];
					++view_index;
				} else if (contactNames[i].length == 2) {
					// 地区下两个联系人
					view_ll = (ViewGroup) nInflaterContainer.inflate(
							R.layout.activity_hotline_item_top, container);
					view_item = (ViewGroup) view_ll.getChildAt(view_ll
							.getChildCount() - 1);
					contactViews[view_index] = view_item;
					hotline_item_tv = (TextView) view_item
							.findViewById(R.id.Hotline_Item_Top_Tv);
					hotline_item_tv.setText(contactNames[i][0]);
					contactViews[view_index].setOnClickListener(this);
					contactPhoneNumbers[view_index] = contactPhones[i][0];
					++view_index;

					view_ll = (ViewGroup) nInflaterContainer.inflate(
							R.layout.activity_hotline_item_bot, container);
					view_item = (ViewGroup) view_ll.getChildAt(view_ll
							.getChildCount() - 1);
					contactViews[view_index] = view_item;
					hotline_item_tv = (TextView) view_item
							.findViewById(R.id.Hotline_Item_Bot_Tv);
					hotline_item_tv.setText(contactNames[i][1]);
					contactViews[view_index].setOnClickListener(this);
					contactPhoneNumbers[view_index] = contactPhones[i][1];
					++view_index;
				} else {
					// 地区下两个以上联系人
					for (int j = 0; j < contactNames[i].length; ++j) {
						if (j == 0) {
							view_ll = (ViewGroup) nInflaterContainer.inflate(
									R.layout.activity_hotline_item_top,
									container);
							view_item = (ViewGroup) view_ll.getChildAt(view_ll
									.getChildCount() - 1);
							contactViews[view_index] = view_item;
							hotline_item_tv = (TextView) view_item
									.findViewById(R.id.Hotline_Item_Top_Tv);
							hotline_item_tv.setText(contactNames[i][j]);
							contactViews[view_index].setOnClickListener(this);
							contactPhoneNumbers[view_index] = contactPhones[i][j];
							++view_index;
						} else if (j == contactNames[i].length - 1) {
							view_ll = (ViewGroup) nInflaterContainer.inflate(
									R.layout.activity_hotline_item_bot,
									container);
							view_item = (ViewGroup) view_ll.getChildAt(view_ll
									.getChildCount() - 1);
							contactViews[view_index] = view_item;
							hotline_item_tv = (TextView) view_item
									.findViewById(R.id.Hotline_Item_Bot_Tv);
							hotline_item_tv.setText(contactNames[i][j]);
							contactViews[view_index].setOnClickListener(this);
							contactPhoneNumbers[view_index] = contactPhones[i][j];
							++view_index;
						} else {
							view_ll = (ViewGroup) nInflaterContainer.inflate(
									R.layout.activity_hotline_item_mid,
									container);
							view_item = (ViewGroup) view_ll.getChildAt(view_ll
									.getChildCount() - 1);
							contactViews[view_index] = view_item;
							hotline_item_tv = (TextView) view_item
									.findViewById(R.id.Hotline_Item_Mid_Tv);
							hotline_item_tv.setText(contactNames[i][j]);
							contactViews[view_index].setOnClickListener(this);
							contactPhoneNumbers[view_index] = contactPhones[i][j];
							++view_index;
						}
					}
				}
			}
		}
	}

	/**
	 * Closes the screen through the overridden finish(), so the exit animation still applies.
	 */
	public void onReturn(View view) {
		AppLog.log("HotlineActivity onReturn");
		HotlineActivity.this.finish();
	}
}
