package android.wheel.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter 轮子适配器
 */
public interface WheelViewAdapter {

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter. 注册或者取消注册要去注册的对象
	 * 
	 * @param observer
	 *            the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer
	 *            the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Get the data item associated with the specified position in the data set.
	 * 获取从相对应的数据位置接收到的数据
	 * 
	 * @param index
	 *            the position of the item whose data we want within the
	 *            adapter's data set.
	 * @param cachedView
	 *            a view to be reused, if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return view object
	 */
	View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Get the data items count.
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * 返回一个空的item视图页面
	 * 
	 * @param convertView
	 *            a view to be reused, if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return empty item view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

}
