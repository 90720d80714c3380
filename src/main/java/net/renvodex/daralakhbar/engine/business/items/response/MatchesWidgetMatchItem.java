/*
 * Flat match record with the same fields and accessors as MatchesListMatchItem, except that it has
 * no RoundId and no MatchComment. Each getter returns its field and each setter overwrites it with
 * no checks, so the type carries data but no logic.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

public class MatchesWidgetMatchItem {
	/**
	 * Ints start at 0 and strings at null, so an unset id, score or name reads back as 0 or null
	 * rather than failing.
	 */
	private int ID;
	private String Place;
	/**
	 * statusId and MatchStatus are set separately and never checked against each other.
	 */
	private int statusId;
	private String MatchStatus;
	private String channels;
	/**
	 * All four date and time values are kept as plain strings with no parsing here, so a bad
	 * format shows up only where they are read.
	 */
	private String Date;
	private String Time;
	private String StartTime;
	private String FormattedDate;
	/**
	 * Read through isLive and written through setLive; false until set.
	 */
	private boolean isLive;
	/**
	 * club1Id and the F-prefixed fields belong to the first club; club2Id and the S-prefixed
	 * fields that follow hold the same data for the second club.
	 */
	private int club1Id;
	private String FClubName;
	/**
	 * Result, live and penalty scores are kept apart: setting 2, 3 and 0 returns 2, 3 and 0 from
	 * their getters, as nothing combines or compares them.
	 */
	private int FClubScoreResult;
	private int FClubScoreLive;
	private int FClubScorePen;
	private String FClubLogo;
	private String FACoachName;
	private int club2Id;
	private String SClubName;
	private int SClubScoreResult;
	private int SClubScoreLive;
	private int SClubScorePen;
	private String SClubLogo;
	private String SACoachName;
	/**
	 * These two counts are stored on each match item as given and are not derived from any list.
	 */
	private int NumOfLiveMatches;
	private int ChampionshipsNumOfMatches;
	/**
	 * Champid, ChampName and ChampLogo are independent fields, so updating one does not touch the
	 * others.
	 */
	private int Champid;
	private String ChampName;
	private String ChampLogo;
	

	public int getID() {
		return ID;
	}

	public String getPlace() {
		return Place;
	}

	public int getStatusId() {
		return statusId;
	}

	public String getMatchStatus() {
		return MatchStatus;
	}

	public String getChannels() {
		return channels;
	}

	public String getDate() {
		return Date;
	}

	public String getTime() {
		return Time;
	}

	public String getStartTime() {
		return StartTime;
	}

	public String getFormattedDate() {
		return FormattedDate;
	}

	public boolean isLive() {
		return isLive;
	}

	public int getClub1Id() {
		return club1Id;
	}

	public String getFClubName() {
		return FClubName;
	}

	public int getFClubScoreResult() {
		return FClubScoreResult;
	}

	public int getFClubScoreLive() {
		return FClubScoreLive;
	}

	public int getFClubScorePen() {
		return FClubScorePen;
	}

	public String getFClubLogo() {
		return FClubLogo;
	}

	public String getFACoachName() {
		return FACoachName;
	}

	public int getClub2Id() {
		return club2Id;
	}

	public String getSClubName() {
		return SClubName;
	}

	public int getSClubScoreResult() {
		return SClubScoreResult;
	}

	public int getSClubScoreLive() {
		return SClubScoreLive;
	}

	public int getSClubScorePen() {
		return SClubScorePen;
	}

	public String getSClubLogo() {
		return SClubLogo;
	}

	public String getSACoachName() {
		return SACoachName;
	}

	public int getNumOfLiveMatches() {
		return NumOfLiveMatches;
	}

	public int getChampionshipsNumOfMatches() {
		return ChampionshipsNumOfMatches;
	}

	public int getChampid() {
		return Champid;
	}

	public String getChampName() {
		return ChampName;
	}

	public String getChampLogo() {
		return ChampLogo;
	}

	/**
	 * Each setter overwrites its field, storing null strings and any int value without checks.
	 */
	public void setID(int iD) {
		ID = iD;
	}

	public void setPlace(String place) {
		Place = place;
	}

	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}

	public void setMatchStatus(String matchStatus) {
		MatchStatus = matchStatus;
	}

	public void setChannels(String channels) {
		this.channels = channels;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setTime(String time) {
		Time = time;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public void setFormattedDate(String formattedDate) {
		FormattedDate = formattedDate;
	}

	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}

	public void setClub1Id(int club1Id) {
		this.club1Id = club1Id;
	}

	public void setFClubName(String fClubName) {
		FClubName = fClubName;
	}

	public void setFClubScoreResult(int fClubScoreResult) {
		FClubScoreResult = fClubScoreResult;
	}

	public void setFClubScoreLive(int fClubScoreLive) {
		FClubScoreLive = fClubScoreLive;
	}

	public void setFClubScorePen(int fClubScorePen) {
		FClubScorePen = fClubScorePen;
	}

	public void setFClubLogo(String fClubLogo) {
		FClubLogo = fClubLogo;
	}

	public void setFACoachName(String fACoachName) {
		FACoachName = fACoachName;
	}

	public void setClub2Id(int club2Id) {
		this.club2Id = club2Id;
	}

	public void setSClubName(String sClubName) {
		SClubName = sClubName;
	}

	public void setSClubScoreResult(int sClubScoreResult) {
		SClubScoreResult = sClubScoreResult;
	}

	public void setSClubScoreLive(int sClubScoreLive) {
		SClubScoreLive = sClubScoreLive;
	}

	public void setSClubScorePen(int sClubScorePen) {
		SClubScorePen = sClubScorePen;
	}

	public void setSClubLogo(String sClubLogo) {
		SClubLogo = sClubLogo;
	}

	public void setSACoachName(String sACoachName) {
		SACoachName = sACoachName;
	}

	public void setNumOfLiveMatches(int numOfLiveMatches) {
		NumOfLiveMatches = numOfLiveMatches;
	}

	public void setChampionshipsNumOfMatches(int championshipsNumOfMatches) {
		ChampionshipsNumOfMatches = championshipsNumOfMatches;
	}

	public void setChampid(int champid) {
		Champid = champid;
	}

	public void setChampName(String champName) {
		ChampName = champName;
	}

	public void setChampLogo(String champLogo) {
		ChampLogo = champLogo;
	}

	

}
