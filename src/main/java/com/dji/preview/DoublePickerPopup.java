/*
 * Shows a popup with two linked wheels, in which the rows of the second wheel depend on the row
 * chosen in the first. The constructor inflates the layout, sizes it in dp and gives both wheels
 * placeholder positions. It then starts DoublePickerInitThread, which reads the camera's attitude
 * info on a worker thread and, back on the UI thread, moves both wheels to the camera's current
 * values. Scroll and click listeners keep firstIndex and secondIndex in step with the wheels, and
 * the select button passes both to the callback.
 */
package com.dji.preview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.kankan.wheel.widget.OnWheelClickedListener;
import android.kankan.wheel.widget.OnWheelScrollListener;
import android.kankan.wheel.widget.WheelView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.dji.vision.R;
import com.utils.DisplayUtil;

import dji.midware.camera.CameraStateManager;

import java.util.List;
import java.util.Map;

public class DoublePickerPopup extends PopupWindow {
    PickerCallback callback;
    Map<Integer, List<Integer>> primaryMap;
    /**
     * Keyed by first-wheel row; each value is the list handed to the second wheel's IconAdapter
     * for that row. The constructor looks up key 1 before any camera state is read.
     */
    Map<Integer, List<Integer>> secondaryMap;
    private List<String> items = null;
    /**
     * Row shown by the first wheel. It is written by the scroll and click listeners and by the
     * init thread's UI task.
     */
    int firstIndex;
    int secondIndex;
    WheelView wheel1;
    WheelView wheel2;
    Context context;
    String[] itemArray;
    /**
     * Pair read from the camera at startup. Scrolling the first wheel back to savedFirstIndex puts
     * savedSecondIndex back on the second wheel.
     */
    int savedFirstIndex;
    int savedSecondIndex;

    /**
     * These listener objects are created with the popup. DoublePickerClickListener1 applies a tap
     * by calling scrollListener1, so a tap and the end of a scroll update the same state.
     */
    OnWheelScrollListener scrollListener1 = new DoublePickerScrollListener1(this);
    OnWheelClickedListener clickListener1 = new DoublePickerClickListener1(this);

    OnWheelScrollListener scrollListener2 = new DoublePickerScrollListener2(this);
    OnWheelClickedListener clickListener2 = new DoublePickerClickListener2(this);

    // Maps the camera's resolution code to its row in the first wheel; unknown codes map to 0
    int toPickerIndex(int cameraPos) {
        int pos = 0;
        // Example: with the product model, code 3 gives row 3 and code 5 gives row 1; without it,
        // code 3 gives row 5 and code 8 gives row 4.
        if (CameraStateManager.hasProductModel()) {
            switch (cameraPos) {
                case 1:
                    pos = 5;
                    break;
                case 2:
                    pos = 4;
                    break;
                case 3:
                    pos = 3;
                    break;
                case 5:
                    pos = 1;
                    break;
                case 7:
                    pos = 2;
                    break;
                default:
                    break;
            }
        } else {
            switch (cameraPos) {
                case 1:
                    pos = 7;
                    break;
                case 2:
                    pos = 6;
                    break;
                case 3:
                    pos = 5;
                    break;
                case 4:
                    pos = 3;
                    break;
                case 5:
                    pos = 1;
                    break;
                case 7:
                    pos = 2;
                    break;
                case 8:
                    pos = 4;
                    break;
                default:
                    break;
            }
        }
        return pos;
    }

    public DoublePickerPopup(Context context, List<String> list, Map<Integer, List<Integer>> pmap, List<String> secondList, Map<Integer, List<Integer>> smap, PickerCallback callback, int width, int height, int pos) {
        super(context);
        this.items = list;
        this.primaryMap = pmap;
        this.secondaryMap = smap;
        this.context = context;
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.numpicker_double, null);
        setContentView(view);
        // width and height arrive in dp and are converted to pixels here.
        setWidth(DisplayUtil.dip2px(context, width));
        setHeight(DisplayUtil.dip2px(context, height));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // A null list throws at size(); an empty list gives an empty array.
        this.itemArray = new String[this.items.size()];
        for (int i = 0; i < this.items.size(); i++) {
            this.itemArray[i] = this.items.get(i);
        }
        this.wheel1 = (WheelView) view.findViewById(R.id.id_numberPicker1);
        this.wheel1.addScrollingListener(this.scrollListener1);
        this.wheel1.addClickingListener(this.clickListener1);
        this.wheel1.setViewAdapter(new ChoiceAdapter(this, context, this.wheel1));
        // Row 1 on both wheels is only a starting position. The init thread replaces both indices
        // once the camera state has been read.
        this.wheel1.setCurrentItem(1);
        this.wheel2 = (WheelView) view.findViewById(R.id.id_numberPicker2);
        this.wheel2.addScrollingListener(this.scrollListener2);
        this.wheel2.addClickingListener(this.clickListener2);
        this.wheel2.setViewAdapter(new IconAdapter(this, context, this.wheel2, this.secondaryMap.get(1)));
        this.wheel2.setCurrentItem(1);
        ImageButton select = (ImageButton) view.findViewById(R.id.id_select_imageButton1);
        select.setOnClickListener(new DoublePickerConfirmListener(this));
        // The thread is started last, so the wheels, listeners and adapters already exist when its
        // UI task replaces the adapters and positions.
        new DoublePickerInitThread(this).start();
    }
}
