package rss;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import model.BookItem;

/**
 * Reads the items of an RSS 2.0 feed: title, link, description, pubDate as given, guid, and the
 * enclosure's url as the image link.
 */
public class RssParser {

	/**
	 * Fetches the feed with an HTTP GET. On any failure it logs and returns the items read so
	 * far, often none.
	 */
	public static ArrayList<BookItem> parse(String feedUrl) {
		ArrayList<BookItem> items = new ArrayList<>();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(feedUrl).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try (InputStream input = connection.getInputStream()) {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(input, null);
				BookItem item = null;
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG) {
						String tag = parser.getName();
						if (tag.equals("item")) {
							item = new BookItem();
						} else if (item != null) {
							readField(parser, tag, item);
						}
					} else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
						items.add(item);
						item = null;
					}
				}
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.e("RssParser", "Error reading " + feedUrl + " >> " + e);
		}
		return items;
	}

	private static void readField(XmlPullParser parser, String tag, BookItem item) throws Exception {
		switch (tag) {
			case "enclosure":
				item.setImageLink(parser.getAttributeValue(null, "url"));
				break;
			case "title":
				item.setTitle(parser.nextText().trim());
				break;
			case "description":
				item.setDescription(parser.nextText().trim());
				break;
			case "pubDate":
				item.setDate(parser.nextText().trim());
				break;
			case "guid":
				item.setGuid(parser.nextText().trim());
				break;
			case "link":
				try {
					item.setLink(new URL(parser.nextText().trim()));
				} catch (MalformedURLException e) {
					Log.e("RssParser", "Bad link >> " + e);
				}
				break;
		}
	}
}
