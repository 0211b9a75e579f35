/*
 * Holds one item's fields, with no logic of its own: strings for the title, date, date key,
 * description, image link and guid, and a URL for the link. Every field stays null until its
 * setter runs.
 */
package model;

import java.net.URL;

/**
 * One feed item or book, as the feeds give it and as the offline, favourite and download tables
 * keep it.
 */
public class BookItem {
	private String title;
	private String date;
	private String dateMillis;
	private String description;
	private String imageLink;
	/**
	 * Kept as a URL, so a link must already be a well-formed URL before it can be stored.
	 */
	private URL link;
	private String guid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDateMillis(String dateMillis) {
		this.dateMillis = dateMillis;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageLink() {
		return imageLink;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	public URL getLink() {
		return link;
	}

	public void setLink(URL link) {
		this.link = link;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
}
