/*
 * Holds a generation timestamp string and four lists of MatchesListMatchItem for yesterday, today,
 * tomorrow and live matches. The lists are independent, so nothing here stops one match appearing
 * in more than one of them; each getter returns the stored list, which is null until set.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

import java.util.ArrayList;

public class MatchesListResponse {
	/**
	 * Stored as received; nothing here parses it or compares it with the dates in the lists.
	 */
	private String generated_at;
	private ArrayList<MatchesListMatchItem> today; 
	private ArrayList<MatchesListMatchItem> yesterday;
	private ArrayList<MatchesListMatchItem> tomorrow;
	private ArrayList<MatchesListMatchItem> live;
	
	public String getGenerated_at() {
		return generated_at;
	}
	public ArrayList<MatchesListMatchItem> getToday() {
		return today;
	}
	public ArrayList<MatchesListMatchItem> getYesterday() {
		return yesterday;
	}
	public ArrayList<MatchesListMatchItem> getTomorrow() {
		return tomorrow;
	}
	public ArrayList<MatchesListMatchItem> getLive() {
		return live;
	}
	
	public void setGenerated_at(String generatedAt) {
		generated_at = generatedAt;
	}
	public void setToday(ArrayList<MatchesListMatchItem> today) {
		this.today = today;
	}
	public void setYesterday(ArrayList<MatchesListMatchItem> yesterday) {
		this.yesterday = yesterday;
	}
	public void setTomorrow(ArrayList<MatchesListMatchItem> tomorrow) {
		this.tomorrow = tomorrow;
	}
	public void setLive(ArrayList<MatchesListMatchItem> live) {
		this.live = live;
	}
	

}
