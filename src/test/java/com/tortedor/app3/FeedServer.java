package com.tortedor.app3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Serves the feeds and files of the tests from this machine. Plain-HTTP requests to any host reach
 * it through the JVM's proxy setting, and https ones (the fixed message and update feeds) through a
 * URL handler, so the app's own addresses are answered here by path and query.
 */
public final class FeedServer {
	/** Kept in the system properties, so that every Robolectric sandbox's copy of this class finds it. */
	private static final String PAGES = "feedserver.pages";
	private static Map<String, byte[]> pages;
	private static int port;

	private FeedServer() {
	}

	/** Answers requests for pathAndQuery (e.g. "/news.html?format=feed&type=rss") with body. */
	public static void serve(String pathAndQuery, byte[] body) {
		start();
		pages.put(pathAndQuery, body);
	}

	public static void serve(String pathAndQuery, String body) {
		serve(pathAndQuery, body.getBytes(StandardCharsets.UTF_8));
	}

	/** An address of this server for pathAndQuery. */
	public static String url(String pathAndQuery) {
		start();
		return "http://127.0.0.1:" + port + pathAndQuery;
	}

	/** An RSS 2.0 feed of the given items. */
	public static String rss(String... items) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><title>t</title>"
				+ String.join("", items) + "</channel></rss>";
	}

	/** One feed item; image may be null for an item without an enclosure. */
	public static String item(String title, String link, String description, String date, String guid, String image) {
		return "<item><title>" + title + "</title><link>" + link + "</link><description><![CDATA["
				+ description + "]]></description><pubDate>" + date + "</pubDate><guid>" + guid + "</guid>"
				+ (image == null ? "" : "<enclosure url=\"" + image + "\" type=\"image/jpeg\"/>") + "</item>";
	}

	/** Runs the main looper, and waits for background threads, until condition holds (at most 10 s). */
	public static void idleUntil(BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets time pass on the main looper, as for the splash and the 10 s feed timeouts. */
	public static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@SuppressWarnings("unchecked")
	private static synchronized void start() {
		if (port != 0) {
			return;
		}
		pages = (Map<String, byte[]>) System.getProperties().get(PAGES);
		if (pages != null) {
			port = Integer.getInteger("http.proxyPort");
			return;
		}
		pages = new ConcurrentHashMap<>();
		System.getProperties().put(PAGES, pages);
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				URI uri = exchange.getRequestURI();
				byte[] body = pages.get(uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null) {
					try (OutputStream out = exchange.getResponseBody()) {
						out.write(body);
					}
				}
				exchange.close();
			});
			server.start();
			port = server.getAddress().getPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) throws IOException {
				return new URL("http://127.0.0.1:" + port + url.getFile()).openConnection();
			}
		});
	}
}
