/*
 * Holds a NewsDetailActivity and a Context passed in at construction; it defines no behaviour
 * beyond that.
 */
package news;

import android.content.Context;

public class NewsDetailHelper {
	final NewsDetailActivity activity;
	private Context context;
	
	public NewsDetailHelper(NewsDetailActivity activity,Context context) {
		this.activity=activity;
		this.context = context;
		
	}   

}
