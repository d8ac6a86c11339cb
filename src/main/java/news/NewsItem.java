/*
 * Plain holder for one news entry, filled by NewsApi.parseNews.
 */
package news;

public class NewsItem {
	public String name;

	public String date;

	public String abstractText;

	public String imageUrl;
  
	public String detailUrl;

}
