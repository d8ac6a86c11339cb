/*
 * Builds and shows the camera settings menu as a list view. The two-argument constructor fills
 * setItems with twelve hard-coded SettingItem entries and wraps them in a SettingAdapter. It then
 * starts an ApplySettingThread and attaches click and selection listeners, each given this view.
 * getItemValue pulls live values from CameraStateManager into every item except the last two,
 * while refresh only asks the adapter to redraw. Item order matters because getItemValue skips
 * entries by their place in the list, not by type.
 */
package com.dji.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.common.AppLog;
import com.dji.vision.R;
import dji.midware.camera.CameraStateManager;

import java.util.ArrayList;

public class SetListView extends ListView{

	Context context;
	VideoViewActivity activity;
	/**
	 * Filled by loadSetItems in a fixed order, with the reset and format items last.
	 */
	public ArrayList<SettingItem> setItems;
	SettingAdapter adapter;
	
	GridPopupWindow refreshListener = null;
    SinglePickerPopup valueListener = null;
    DoublePickerPopup settingsCallback = null;
    PickerPopup statusView = null;
    
	static boolean loaded=false;
	
	public SetListView(Context context) {
		super(context);
	}
	
	public SetListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The cast throws ClassCastException if the view is inflated with any context that is not
		// a VideoViewActivity.
		activity=((VideoViewActivity)context);
        setDividerHeight(0);
        // setItems must exist before the adapter is built from it, so this call has to come first.
        loadSetItems();
        adapter = new SettingAdapter(context,setItems);
        
        setAdapter(adapter);
        
        // The thread gets this view only after setItems and adapter are assigned, so both are
        // non-null when it starts.
        new ApplySettingThread(this).start();
        setOnItemClickListener(new MenuItemClickListener(this));
        setOnItemSelectedListener(new EmptySelectionListener(this));
		
		
	}
	
	//从相机读取各项的当前值并写入setItems（最后两项除外）
	public void getItemValue() {
        int itemValue = 0;
        SettingItem si;
        // size()-2 leaves out the last two entries, reset (39) and format (69), so they are never
        // read from the camera; with the twelve items from loadSetItems, indices 0 to 9 are read.
        for (int i = 0; i < setItems.size()-2; i++) {
            si = setItems.get(i);
            // The key read is productType plus one: photo size (16) reads setting 17, while photo
            // mode (128) gives 129, which is 0x81 and goes to getCameraStatus instead of
            // getIntSetting.
            itemValue = si.productType+1;
            if (itemValue == 0x81)
                itemValue = CameraStateManager.getCameraStatus();
            else
            	itemValue = CameraStateManager.getIntSetting(itemValue);
            // %X formats only productType+1 in hex; the value and index are joined into the format
            // string in decimal.
            AppLog.logf("+++ ==++ %X　itemValue ="+itemValue+" num "+i, si.productType+1 );
            si.setValue(itemValue);
        }
    }
//默认的参数集
    public void loadSetItems() {
        // Each call makes a new list. Each option below gets a label (often empty, leaving the
        // drawable to show the choice), a normal drawable, a highlighted drawable and a trailing
        // number; the numbers are not always in list order.
        setItems = new ArrayList<SettingItem>();

        SettingItem si;
        SettingOption sio;
        // 照模式设置
        si = new SettingItem();
        si.name = "照模式设置";
        si.productType = 128;
        si.options.add(new SettingOption("", R.drawable.photo2_sigle1,
                R.drawable.photo2_sigle1_light, 208));
        si.options.add(new SettingOption("", R.drawable.photo2_multi3,
        		R.drawable.photo2_multi3_light, 209));
        si.options.add(new SettingOption("", R.drawable.photo2_multi5,
        		R.drawable.photo2_multi5_light, 210));
        si.options.add(new SettingOption("", R.drawable.photo2_sequ,
        		R.drawable.photo2_sequ_light, 211));
        si.position = 0;
        setItems.add(si);
        // 照大小设置
        si = new SettingItem();
        si.name = "照片大小设置";
        si.productType = 16;//设置菜单类型
        si.options.add(new SettingOption("", R.drawable.photosize2_huge,
        		R.drawable.photosize2_huge_light, 1));
        si.options.add(new SettingOption("", R.drawable.photosize2_middle,
        		R.drawable.photosize2_middle_light, 2));
        si.options.add(new SettingOption("", R.drawable.photosize2_small,
        		R.drawable.photosize2_small_light, 3));
        si.position = 1;
        setItems.add(si);
        // 录像分辨率设置
        si = new SettingItem();
        // Video resolution, ISO, exposure, sharpness, anti-flicker, reset and format all start
        // with enabled set to false; photo mode, photo size, photo format, white balance and
        // metering leave it untouched.
        si.enabled = false;
        si.name = "录像分辨率设置";
        si.productType = 24;//设置菜单类型
        si.options.add(new SettingOption("1080I 60",
                R.drawable.recordmode2, R.drawable.recordmode2_light, 6));
        si.options.add(new SettingOption("1080P 30",
                R.drawable.recordmode2, R.drawable.recordmode2_light, 5));
        si.options.add(new SettingOption("1080P 25",
                R.drawable.recordmode2, R.drawable.recordmode2_light, 7));
        // Without a product model, the two 960P options are inserted after 1080P 25, giving eight
        // options instead of six; position 1 still points at 1080P 30 in both cases because the
        // insertion falls after index 2.
        if(!CameraStateManager.hasProductModel()){
        	si.options.add(new SettingOption("960P 30",
                    R.drawable.recordmode2, R.drawable.recordmode2_light, 4));
            si.options.add(new SettingOption("960P 25",
                    R.drawable.recordmode2, R.drawable.recordmode2_light, 8));
        }      
        si.options.add(new SettingOption("720P 60",
                R.drawable.recordmode2, R.drawable.recordmode2_light, 3));
        si.options.add(new SettingOption("720P 30",
                R.drawable.recordmode2, R.drawable.recordmode2_light, 2));
        si.options.add(new SettingOption("480P 30",
                R.drawable.recordmode2, R.drawable.recordmode2_light, 1));
        si.position = 1;
        setItems.add(si);
        // 照片格式设置
        si = new SettingItem();
        si.name = "照片格式设置";
        si.productType = 26;//设置菜单类型
        si.options.add(new SettingOption("",
                R.drawable.photoformat2_jpeg, R.drawable.photoformat2_jpeg_light,
                1));
        // RAW is listed second but carries the number 0, while JPEG carries 1.
        si.options.add(new SettingOption("",
                R.drawable.photoformat2_raw, R.drawable.photoformat2_raw_light,
                0));
        // No position is set here, so this item keeps whatever value SettingItem gives it by
        // default.
        setItems.add(si);
        // ISO设置
        si = new SettingItem();
        si.enabled = false;
        si.name = "ISO设置";
        si.productType = 18;//设置菜单类型
        si.options.add(new SettingOption("AUTO", R.drawable.ios2, R.drawable.ios2_light, 0));
        si.options.add(new SettingOption("100", R.drawable.ios2, R.drawable.ios2_light, 1));
        si.options.add(new SettingOption("200", R.drawable.ios2, R.drawable.ios2_light, 2));
        si.options.add(new SettingOption("400", R.drawable.ios2, R.drawable.ios2_light, 3));
        si.position = 0;
        setItems.add(si);
        // 白平衡设置
        si = new SettingItem();
        si.name = "白平衡";
        si.productType = 20;//设置菜单类型
        sio = new SettingOption("", R.drawable.wb2_auto, R.drawable.wb2_auto_light, 0);
        // Setting normalImage and selectedImage after construction makes the sub_wb2 drawables the
        // final values of those fields for each white balance option, whatever the constructor
        // stored there.
        sio.normalImage = R.drawable.sub_wb2_auto;
        sio.selectedImage = R.drawable.sub_wb2_auto_light;
        si.options.add(sio);
        sio = new SettingOption("", R.drawable.wb2_sun, R.drawable.wb2_sun_light, 1);
        sio.normalImage = R.drawable.sub_wb2_sun;
        sio.selectedImage = R.drawable.sub_wb2_sun_light;
        si.options.add(sio);
        sio = new SettingOption("", R.drawable.wb2_cloud, R.drawable.wb2_cloud_light, 2);
        sio.normalImage = R.drawable.sub_wb2_cloud;
        sio.selectedImage = R.drawable.sub_wb2_cloud_light;
        si.options.add(sio);
        sio = new SettingOption("", R.drawable.wb2_in, R.drawable.wb2_in_light, 3);
        sio.normalImage = R.drawable.sub_wb2_in;
        sio.selectedImage = R.drawable.sub_wb2_in_light;
        si.options.add(sio);
        si.position = 0;
        setItems.add(si);
        // 测光模式设置
        si = new SettingItem();
        si.name = "测光模式";
        si.productType = 22;//设置菜单类型
        si.options.add(new SettingOption("",R.drawable.light2_center2, R.drawable.light2_center2_light, 0));
        si.options.add(new SettingOption("", R.drawable.light2_average3, R.drawable.light2_average3_light, 1));
        si.options.add(new SettingOption("", R.drawable.light2_point1, R.drawable.light2_point1_light, 2));
        si.position = 0;
        setItems.add(si);
        // 曝光补偿
        si = new SettingItem();
        si.enabled = false;
        si.name = "曝光补偿";
        si.productType = 28;//设置菜单类型
        si.options.add(new SettingOption("-2.0", R.drawable.expose2, R.drawable.expose2_light, 1));
        si.options.add(new SettingOption("-1.7", R.drawable.expose2, R.drawable.expose2_light, 2));
        si.options.add(new SettingOption("-1.3", R.drawable.expose2, R.drawable.expose2_light, 3));
        si.options.add(new SettingOption("-1.0", R.drawable.expose2, R.drawable.expose2_light, 4));
        si.options.add(new SettingOption("-0.7", R.drawable.expose2, R.drawable.expose2_light, 5));
        si.options.add(new SettingOption("-0.3", R.drawable.expose2, R.drawable.expose2_light, 6));
        si.options.add(new SettingOption("0", R.drawable.expose2, R.drawable.expose2_light, 7));
        si.options.add(new SettingOption("0.3", R.drawable.expose2, R.drawable.expose2_light, 8));
        si.options.add(new SettingOption("0.7", R.drawable.expose2, R.drawable.expose2_light, 9));
        si.options.add(new SettingOption("1.0", R.drawable.expose2, R.drawable.expose2_light, 10));
        si.options.add(new SettingOption("1.3", R.drawable.expose2, R.drawable.expose2_light, 11));
        si.options.add(new SettingOption("1.7", R.drawable.expose2, R.drawable.expose2_light, 12));
        si.options.add(new SettingOption("2.0", R.drawable.expose2, R.drawable.expose2_light, 13));
        // Index 6 is the seventh option, labelled 0, the middle of the thirteen steps from -2.0 to
        // 2.0; the trailing numbers run from 1 to 13 in the same order.
        si.position = 6;
        setItems.add(si);
        // 锐度
        si = new SettingItem();
        si.enabled = false;
        si.name = "锐度";
        si.productType = 40;//设置菜单类型
        si.options.add(new SettingOption("STD",
                R.drawable.sharp2, R.drawable.sharp2_light, 0));
        si.options.add(new SettingOption("HARD",
                R.drawable.sharp2, R.drawable.sharp2_light, 1));
        si.options.add(new SettingOption("SOFT",
                R.drawable.sharp2, R.drawable.sharp2_light, 2));
        si.position = 0;
        setItems.add(si);
        // 抗闪烁
        si = new SettingItem();
        si.enabled = false;
        si.name = "抗闪烁";
        si.productType = 30;//设置菜单类型
        si.options.add(new SettingOption("AUTO", R.drawable.antiflick2, R.drawable.antiflick2_light, 0));
        // 50Hz is listed before 60Hz but carries 2, while 60Hz carries 1.
        si.options.add(new SettingOption("50Hz", R.drawable.antiflick2, R.drawable.antiflick2_light, 2));
        si.options.add(new SettingOption("60Hz", R.drawable.antiflick2, R.drawable.antiflick2_light, 1));
        si.position = 0;
        setItems.add(si);
        // 恢复默认设置
        si = new SettingItem();
        si.enabled = false;
        si.name = "恢复默认设置";
        si.productType = 39;//设置菜单类型
        si.options.add(new SettingOption("", R.drawable.reset2, R.drawable.reset2_light, 0));
        setItems.add(si);
        // 格式化
        si = new SettingItem();
        si.enabled = false;
        si.name = "格式化";
        si.productType = 69;//设置菜单类型
        si.options.add(new SettingOption("", R.drawable.format2, R.drawable.format2_light, 0));
        setItems.add(si);
    }

    //调用adapter.refresh()刷新界面的值
    public void refresh() {
        // Reads nothing from the camera itself; getItemValue is the method that pulls current
        // values into the items.
        adapter.refresh();
    }

}
