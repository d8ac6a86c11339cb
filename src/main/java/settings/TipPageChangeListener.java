/*
 * Keeps the activity's tipIndex, the title text and the page dots in step with the tip page the
 * pager settles on.
 */
package settings;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

/** Shows the title of the tip page in view and moves the dot. */
class TipPageChangeListener implements ViewPager.OnPageChangeListener {
	final SettingsActivity activity;
	final TextView title;

	TipPageChangeListener(SettingsActivity activity, TextView title) {
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void onPageSelected(int position) {
		activity.tipIndex = position;
		title.setText(activity.tipPages[position].titleRes);
		// Selects only the dot at the new position; for position 1 of 3, dots 0 and 2 end up
		// unselected.
		for (int i = 0; i < activity.tipPages.length; i++) {
			activity.tipPages[i].pointView.setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
