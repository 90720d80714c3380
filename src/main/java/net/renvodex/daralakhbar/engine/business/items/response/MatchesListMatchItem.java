/*
 * Flat record of one match as shown in match lists: identity, place, status, round, channels, date
 * and time strings, a live flag, and for each of the two clubs an id, name, three scores, logo and
 * coach name, followed by Champ details and a comment. Every method is a direct getter or setter
 * with no validation, and no value here is computed from another.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

public class MatchesListMatchItem {
	/**
	 * Numeric fields default to 0 and string fields to null when never set, so 0 for an id or
	 * score looks the same as missing data.
	 */
	private int ID;
	private String Place;
	/**
	 * statusId and MatchStatus are stored independently, and nothing here keeps the number and the
	 * text consistent.
	 */
	private int statusId;
	private String MatchStatus;
	private int RoundId;
	private String channels;
	/**
	 * Date, Time, StartTime and FormattedDate are free strings with no parsing, so their format is
	 * whatever the setter received.
	 */
	private String Date;
	private String Time;
	private String StartTime;
	private String FormattedDate;
	/**
	 * Exposed as isLive and setLive, and false until set.
	 */
	private boolean isLive;
	/**
	 * Fields prefixed F, with club1Id as the id, describe the first club; those from club2Id on,
	 * prefixed S, mirror them for the second club.
	 */
	private int club1Id;
	private String FClubName;
	/**
	 * Result, live and penalty scores are three separate ints; no getter picks between them, so a
	 * caller wanting one displayed score must choose among them itself.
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
	 * Both counts are carried on each match item as given, with no link to the size of any list.
	 */
	private int NumOfLiveMatches;
	private int ChampionshipsNumOfMatches;
	/**
	 * Champid, ChampName and ChampLogo are set one by one, so a partial update can leave them
	 * describing different entries.
	 */
	private int Champid;
	private String ChampName;
	private String ChampLogo;
	/**
	 * Kept apart from the live comment in MatchesDetailsResponse; each object holds its own
	 * string.
	 */
	private String MatchComment;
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
	public int getRoundId() {
		return RoundId;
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
	
	public String getMatchComment() {
		return MatchComment;
	}
	/**
	 * Setters assign straight to the fields, so a null string or a negative score is stored as
	 * given.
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
	public void setRoundId(int roundId) {
		RoundId = roundId;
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
	public void setMatchComment(String matchComment) {
		MatchComment = matchComment;
	}
	

}
