/*
 * Holds three lists of MatchesListMatchItem for yesterday, today and tomorrow; unlike
 * MatchesListResponse, it has no live list and no generation timestamp.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

import java.util.ArrayList;

public class MatchesWidgetResponse {
	private ArrayList<MatchesListMatchItem> today; 
	private ArrayList<MatchesListMatchItem> yesterday;
	private ArrayList<MatchesListMatchItem> tomorrow;
	
	
	/**
	 * Getters return the stored lists themselves, which are null until set, so callers need a null
	 * check before iterating.
	 */
	public ArrayList<MatchesListMatchItem> getToday() {
		return today;
	}
	public ArrayList<MatchesListMatchItem> getYesterday() {
		return yesterday;
	}
	public ArrayList<MatchesListMatchItem> getTomorrow() {
		return tomorrow;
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
	

}
