/*
 * Holds four string settings, an id, an HTTP URL, a connection type and an assets URL, which are
 * set either all at once through the four-argument constructor or one by one through setters.
 */
package net.renvodex.daralakhbar.engine.business.items;

public class ServiceProperties {
	private String id;
	private String httpUrl;
	private String connType;
	private String assetsUrl;

	/**
	 * Leaves every field null until the matching setter runs.
	 */
	public ServiceProperties() {
		
	}
	public ServiceProperties(String id, String httpUrl, String connType,
			String assetsUrl) {
		this.id = id;
		this.httpUrl = httpUrl;
		this.connType = connType;
		this.assetsUrl = assetsUrl;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getHttpUrl() {
		return httpUrl;
	}
	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}
	
	public String getConnType() {
		return connType;
	}
	public void setConnType(String connType) {
		this.connType = connType;
	}
	public String getAssetsUrl() {
		return assetsUrl;
	}
	public void setAssetsUrl(String assetsUrl) {
		this.assetsUrl = assetsUrl;
	}
	
	

}
