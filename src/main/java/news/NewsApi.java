/*
 * Fetches news in two HTTP steps: a request to the server.url system property with start and limit
 * yields an XML document holding en and cn URLs, and the one matching the device's country is then
 * fetched and parsed into NewsItem objects. Both requests use a five-second connect timeout and
 * return null on a non-200 status. It also owns the shared ImageLoader cache in the NewsCache
 * directory on external storage.
 */
package news;

import android.os.Environment;
import android.util.Xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsApi {
	private static final File cacheDir = new File(
			Environment.getExternalStorageDirectory(), "NewsCache");
	public static final ImageLoader cache = new ImageLoader(cacheDir);

	private static String parseLocalizedText(InputStream in)
			throws IOException, XmlPullParserException {
		String enUrl = null;
		String cnUrl = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		int eventType = parser.getEventType();
		// Keeps the last en and cn text seen; a device country of CN in any case picks cn, and any
		// other country, e.g. US, picks en.
		while (true) {
			eventType = parser.next();
			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			} else if (eventType == XmlPullParser.START_TAG) {
				if (parser.getName().equals("en")) {
					enUrl = parser.nextText();
				} else if (parser.getName().equals("cn")) {
					cnUrl = parser.nextText();
				}

			}
		}
		Locale locale = Locale.getDefault();
		String coun = locale.getCountry();
		if (coun.equalsIgnoreCase("cn")) {
			return cnUrl;
		}
		return enUrl;
	}

	public static ArrayList<NewsItem> fetchNews(int offSet,int limit) throws IOException,
			XmlPullParserException {
		// For offset 20 and limit 10 the query ends in ?&start=20&limit=10.
		URL url = new URL(System.getProperty("server.url", "http://feed.example") + "/news?&start=" + offSet
				+ "&limit=" + limit);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setConnectTimeout(5000);
		con.setRequestMethod("GET");
		ArrayList<NewsItem> summarys = null;
		if (con.getResponseCode() == 200) {
			String newsUrl = parseLocalizedText(con.getInputStream());
			// If the chosen element was absent, newsUrl is null and new URL throws
			// MalformedURLException, an IOException, to the caller.
			url = new URL(newsUrl);
			System.out.println("获取到地址:"+newsUrl);
		} else {
			return null;
		}
		con.disconnect();
		System.out.println("开始获取新闻");
		con = (HttpURLConnection) url.openConnection();
		con.setConnectTimeout(5000);
		con.setRequestMethod("GET");
		try {
			con.connect();
			if (con.getResponseCode() == 200) {
				InputStream in = con.getInputStream();
				try {
					summarys = parseNews(in);
				} finally {
					in.close();
				}
				System.out.println("获取到新闻"+summarys.size());
			} else {
				return summarys;
			}
			return summarys;
		} finally {
			con.disconnect();
		}
	}

	private static ArrayList<NewsItem> parseNews(InputStream in)
			throws IOException, XmlPullParserException {
		ArrayList<NewsItem> summarys = null;
		NewsItem summary = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		int eventType = parser.getEventType();
		while (true) {
			eventType = parser.next();
			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}

			// The list exists only once a news start tag is seen, and a repeated news tag starts a
			// new list; each item's fields fill from its child tags and the item is added at its
			// closing item tag.
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (parser.getName().equals("news")) {
					summarys = new ArrayList<NewsItem>();
				} else if (parser.getName().equals("item")) {
					summary = new NewsItem();
				} else if (parser.getName().equals("name")) {
					summary.name = parser.nextText();
				} else if (parser.getName().equals("abstract")) {
					summary.abstractText = parser.nextText();
				} else if (parser.getName().equals("time")) {
					summary.date = parser.nextText();
				} else if (parser.getName().equals("detailUrl")) {
					summary.detailUrl = parser.nextText();
				} else if (parser.getName().equals("image")) {
					summary.imageUrl = parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("item")) {
					summarys.add(summary);
				}
				break;
			}
		}
		return summarys;
	}
}
