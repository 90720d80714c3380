/*
 * Holds one news article read from a JSON object: the constructor copies the id, title, photo,
 * thumbnail, sources and time_ago values into string fields, and getters plus a title setter
 * expose them.
 */
package net.renvodex.daralakhbar.ui.widget.news.model;

import org.json.JSONObject;

public class News {

	private String article_id;
	private String title;
	private String thumbnail;
	private String resources_count;
	private String pubDate;

	private String img_url;
	private String Num_Of_Shares;

	/**
	 * With a null object every field stays null; otherwise optString gives an empty string for a
	 * missing key instead of throwing.
	 */
	public News(JSONObject jsonOject) {
		super();
		if (jsonOject != null) {
			article_id = jsonOject.optString("id");
			title = jsonOject.optString("title");
			img_url = jsonOject.optString("photo");// ...image src
			thumbnail = jsonOject.optString("thumbnail");// ...image src
			resources_count = jsonOject.optString("sources");
			pubDate = jsonOject.optString("time_ago");
		}
	}

	public String getArticle_id() {
		return article_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getResources_count() {
		return resources_count;
	}

	public String getPubDate() {
		return pubDate;
	}

    /**
     * The text form is the title alone, so it is null when the object was built from null.
     */
    @Override
    public String toString() {
        return title;
    }
}
