/*
 * Wraps a single list of VideosDetailsResponse entries; the getter returns the stored list itself,
 * so edits made through it change this object.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

import java.util.List;

public class AllVideosResponse {
	private List<VideosDetailsResponse> videos;

	public List<VideosDetailsResponse> getVideos() {
		return videos;
	}

	public void setVideos(List<VideosDetailsResponse> videos) {
		this.videos = videos;
	}

}
