/*
 * Holds one part's content as three lists: news items, sections and videos. Only sections can be
 * replaced through a setter; the news and video lists have getters alone and stay null unless
 * their fields are written directly.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

import java.util.List;

public class PartItemsResponse {
	private List<NewsDetailsResponse> part_news;
	private List<NewsSection> sections;
	public void setSections(List<NewsSection> sections) {
		this.sections = sections;
	}

	private List<VideosDetailsResponse> part_videos;
	
	public List<NewsDetailsResponse> getPart_news() {
		return part_news;
	}
	public List<VideosDetailsResponse> getPart_videos() {
		return part_videos;
	}
	public List<NewsSection> getSections() {
		return sections;
	}
	
	

}
