/*
 * Content URIs for news items and positions, plus column names matching the news table that
 * NewsDbHelper creates.
 */
package news;

import android.net.Uri;

public final class NewsContract {
	public static final Uri itemUri=Uri.parse("content://news_content/news/item");
	public static final Uri posUri=Uri.parse("content://news_content/news/pos");
	public static final String[] columns= new String[]{"_id","Name", "Date", "Abstract", "ImageUrl", "DetailsUrl"};
}
