/*
 * Gives the tip pager one ImageView per tipPages entry, added to the container when the pager asks
 * for it and removed when the pager drops it.
 */
package settings;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** The pictures of the ground-station tips. */
class TipsPagerAdapter extends PagerAdapter {
	final SettingsActivity activity;

	TipsPagerAdapter(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reports zero pages while tipPages is still null, so the pager shows nothing instead of
		// failing.
		return activity.tipPages == null ? 0 : activity.tipPages.length;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView image = new ImageView(activity);
		image.setImageResource(activity.tipPages[position].imageRes);
		((ViewGroup) container).addView(image);
		return image;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity is the match.
		return view == object;
	}
}
