/*
 * Describes one news item: id, date, type, part, sections, title, description, images, sources,
 * tags and comment, view and share counts. It also nests further NewsDetailsResponse items as
 * featured news, so one response can form a tree of items. Only the title, the date and the type
 * have setters; the other fields have getters alone.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

import java.util.List;

public class NewsDetailsResponse {
	private int news_id;
	private String news_date;

	private int news_type_id;
	private String type;
	private int part_id;
	private List<SectionResponse> news_section_ids;
	private String news_title;
	private String news_description;
	private List<NewsImageResponse> images;
	/**
	 * Each featured item is a full NewsDetailsResponse, which may hold featured items of its own.
	 */
	private List<NewsDetailsResponse> featured_news;
	private String source_date;
	private List<SourceResponse> news_source;
	private String main_section_name;
	private List<String> Tags;
	/**
	 * Counts are ints that read 0 when absent.
	 */
	private int NUM_OF_COMMENTS;
	private int NUM_OF_Views;
	private int NUM_OF_SHARES;
	
	public int getNews_id() {
		return news_id;
	}
	
	public String getNews_title() {
		return news_title;
	}
	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}
	public String getNews_description() {
		return news_description;
	}
	public String getNews_date() {
		return news_date;
	}
	public void setNews_date(String news_date) {
		this.news_date = news_date;
	}
	public int getNews_type_id() {
		return news_type_id;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getPart_id() {
		return part_id;
	}

	/**
	 * Returns the list field news_section_ids.
	 */
	public List<SectionResponse> getNews_section_id() {
		return news_section_ids;
	}
	public List<NewsImageResponse> getImages() {
		return images;
	}
	public List<NewsDetailsResponse> getFeatured_news() {
		return featured_news;
	}
	public String getSource_date() {
		return source_date;
	}
	/**
	 * Returns the news_source list.
	 */
	public List<SourceResponse> getNew_source() {
		return news_source;
	}
	public String getMain_section_name() {
		return main_section_name;
	}
	public List<String> getTags() {
		return Tags;
	}
	public int getNUM_OF_COMMENTS() {
		return NUM_OF_COMMENTS;
	}
	public int getNUM_OF_Views() {
		return NUM_OF_Views;
	}
	public int getNUM_OF_SHARES() {
		return NUM_OF_SHARES;
	}
	
	
}
