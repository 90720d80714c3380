/*
 * Bundles one match's data: a MatchesListMatchItem summary, a live comment string, the actions
 * grouped by time, and four TeamLineUpsResponse lists for each side's line-up and substitutes.
 * Every member is a plain getter or setter around its field, and every list field starts null
 * until assigned.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

import java.util.ArrayList;

public class MatchesDetailsResponse {
	private MatchesListMatchItem info;

	private String MatchLiveComment;

	public String getMatchLiveComment() {
		return MatchLiveComment;
	}

	public void setMatchLiveComment(String matchLiveComment) {
		MatchLiveComment = matchLiveComment;
	}

	/**
	 * Read and written through getActions and setActions, whose names differ from the field's.
	 */
	private ArrayList<ActionTimeItemResponse> match_actions;

	/**
	 * Each list is stored by reference, so a list passed to a setter and modified later changes
	 * this object too.
	 */
	private ArrayList<TeamLineUpsResponse> teamAlineUps;
	private ArrayList<TeamLineUpsResponse> teamBlineUps;
	private ArrayList<TeamLineUpsResponse> teamASubs;
	private ArrayList<TeamLineUpsResponse> teamBSubs;

	public MatchesListMatchItem getInfo() {
		return info;
	}

	public void setInfo(MatchesListMatchItem info) {
		this.info = info;
	}

	public ArrayList<ActionTimeItemResponse> getActions() {
		return match_actions;
	}

	public void setActions(ArrayList<ActionTimeItemResponse> actions) {
		this.match_actions = actions;
	}

	public ArrayList<TeamLineUpsResponse> getTeamAlineUps() {
		return teamAlineUps;
	}

	public void setTeamAlineUps(ArrayList<TeamLineUpsResponse> teamAlineUps) {
		this.teamAlineUps = teamAlineUps;
	}

	public ArrayList<TeamLineUpsResponse> getTeamBlineUps() {
		return teamBlineUps;
	}

	public void setTeamBlineUps(ArrayList<TeamLineUpsResponse> teamBlineUps) {
		this.teamBlineUps = teamBlineUps;
	}

	public ArrayList<TeamLineUpsResponse> getTeamASubs() {
		return teamASubs;
	}

	public void setTeamASubs(ArrayList<TeamLineUpsResponse> teamASubs) {
		this.teamASubs = teamASubs;
	}

	public ArrayList<TeamLineUpsResponse> getTeamBSubs() {
		return teamBSubs;
	}

	public void setTeamBSubs(ArrayList<TeamLineUpsResponse> teamBSubs) {
		this.teamBSubs = teamBSubs;
	}

}
