package model;

/**
 * One row of a level table: a category's name, its feed (null or empty for a category with
 * sub-categories) and its id.
 */
public class CategoryItem {
	private String title;
	private String link;
	private int id;
	private int upToDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUpToDate(int upToDate) {
		this.upToDate = upToDate;
	}
}
