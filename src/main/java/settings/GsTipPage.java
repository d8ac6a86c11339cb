package settings;

import android.widget.ImageView;

/** One page of the ground-station tips: its picture, title and dot. */
class GsTipPage {
	int imageRes;
	int titleRes;
	ImageView pointView;

	GsTipPage(SettingsActivity activity) {
	}
}
