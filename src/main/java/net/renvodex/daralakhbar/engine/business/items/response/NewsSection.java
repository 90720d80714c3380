/*
 * Describes a news section that can nest: each section holds a list of sub-sections of the same
 * type and a list of NewsDetailsResponse items, so the whole section tree is reached by recursing
 * through getSubSections. Every accessor is a getter; none has a setter.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

import java.util.List;

public class NewsSection {
	/**
	 * HasSubSections, HasChamp and HasMultiChamp are ints rather than booleans, while HasGroups is
	 * a String read through isHasGroups.
	 */
	private int HasSubSections;
	private int section_id;
	private String section_name;
	private String champ_name;
	private int HasChamp;
	private String ChampId;
	private int HasMultiChamp;
	private List<NewsSection> SubSections;
	private List<NewsDetailsResponse> section_news;
	private String champ_logo;
	private String champ_type;
	private String HasGroups;
	
	public int getHasSubSections() {
		return HasSubSections;
	}
	public int getSection_id() {
		return section_id;
	}
	public String getSection_name() {
		return section_name;
	}
	public String getChamp_name() {
		return champ_name;
	}
	public int getHasChamp() {
		return HasChamp;
	}
	public String getChampId() {
		return ChampId;
	}
	public int getHasMultiChamp() {
		return HasMultiChamp;
	}
	public List<NewsSection> getSubSections() {
		return SubSections;
	}
	public List<NewsDetailsResponse> getSection_news() {
		return section_news;
	}
	public String getChamp_logo() {
		return champ_logo;
	}
	public String getChamp_type() {
		return champ_type;
	}
	public String isHasGroups() {
		return HasGroups;
	}
	
	

}
