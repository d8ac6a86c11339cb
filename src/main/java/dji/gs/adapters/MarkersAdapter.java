/*
 * Lists a route's markers as rows for the markers preview, leaving out the first item of the list.
 * Row p shows list item p+1 and is labelled p+1; its segment type marks the first and last rows.
 * fresh swaps the list and redraws, and destroy drops it.
 */
package dji.gs.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dji.gs.models.MarkerItemBase;
import dji.gs.models.PointInfo;
import dji.gs.views.MarkerItemView;

import java.util.ArrayList;

public class MarkersAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<? extends MarkerItemBase> items;
	private boolean hasHome = false;
	/**
	 * 配置数据
	 * @param context 窗口元素
	 * @param items  标记点
	 */
	public MarkersAdapter(Context context, ArrayList<? extends MarkerItemBase> items) {
		this.context = context;
		this.items = items;
	}

	public void setHasHome(boolean hasHome){
		this.hasHome = hasHome;
	}
	/**
	 * 注销item引用
	 */
	public void destroy() {
		this.items = null;
	}

	/**
	 * 刷新
	 * @param list_markerItems 标记点
	 */
	public void fresh(ArrayList<? extends MarkerItemBase> list_markerItems) {

		this.items = list_markerItems;
		this.notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		// One row fewer than the list, because item 0 is not shown; for example, 5 items give 4
		// rows.
		return items.size() - 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MarkerItemView markerItemView;
		// Reuses the recycled view; when info is null the view is returned unchanged.
		if (convertView == null) {
			markerItemView = new MarkerItemView(context);
		} else {
			markerItemView = (MarkerItemView) convertView;
		}
		MarkerItemBase item = items.get(position + 1);
		PointInfo info = item.getInfo();

		if (info != null) {
			// The last flag is true only for the final row; with 4 rows it holds for position 3.
			markerItemView.init(info.getDirection(), info.getHeight(), position + 1, getSegType(position + 1), position == getCount()-1);
		}
		return markerItemView;
	}

	/**
	 *获取线段方向
	 * @param segid 线段 id
	 * @return 方向枚举
	 */
	private MarkerItemView.SEGTYPE getSegType(int segid) {
		MarkerItemView.SEGTYPE type;
		if (segid == 1) {
			type = MarkerItemView.SEGTYPE.LEFT;
		} else if (segid == getCount()) {
			type = MarkerItemView.SEGTYPE.RIGHT;
		} else {
			type = MarkerItemView.SEGTYPE.MID;
		}
		return type;
	}

}
