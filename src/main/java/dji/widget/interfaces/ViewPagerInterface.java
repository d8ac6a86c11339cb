/*
 * Callbacks a paged child activity gets: the host context and visibility changes.
 */
package dji.widget.interfaces;

import android.content.Context;

public interface ViewPagerInterface {
	public void setParentContext(Context context);
	public void onVissible();
	public void onInvissible();
}
