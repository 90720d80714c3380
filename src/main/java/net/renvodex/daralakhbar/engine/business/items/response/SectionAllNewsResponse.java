/*
 * Wraps one list of NewsDetailsResponse items, which setNews replaces whole and getNews returns by
 * reference.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

import java.util.List;

public class SectionAllNewsResponse {
	private List<NewsDetailsResponse> news;

	public List<NewsDetailsResponse> getNews() {
		return news;
	}

	public void setNews(List<NewsDetailsResponse> news) {
		this.news = news;
	}
	

}
