/*
 * A ViewPager with the two standard constructors, so it can be built in code or inflated from
 * layout XML.
 */
package dji.publics.widget.djiviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The app's pager. */
public class DJIViewPager extends ViewPager {
	public DJIViewPager(Context context) {
		super(context);
	}

	public DJIViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
