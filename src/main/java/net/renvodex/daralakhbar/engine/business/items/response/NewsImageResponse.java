/*
 * Holds one image's small, large and xlarge variants and its caption as strings, with getters only
 * and no setters.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

public class NewsImageResponse {
	private String small;
	private String large;
	private String xlarge;
	private String caption;
	public String getSmall() {
		return small;
	}
	public String getLarge() {
		return large;
	}
	public String getXlarge() {
		return xlarge;
	}
	public String getCaption() {
		return caption;
	}
	

}
