package net.renvodex.daralakhbar.engine.business.items.response;

import java.util.ArrayList;

/**
 * Teams line ups service response item detailing the line ups give by the
 * service.
 */
public class TeamLineUpsResponse {

    /**
     * the id of the player in this line up
     */
    private int PlayerId;
    /**
     * the name of the player in arabic
     */
    private String AName;
    /**
     * the the id of the team the player belong to
     */
    private int ClubId;
    /**
     * the id match which this line up belongs to
     */
    private String MatchID;
    /**
     * the time of substitution if the player has been subbed during a match
     */
    private String TimeSub;
    /**
     * the id of the player being substituted in case he has been subbed
     */
    private int PlayerOut;
    /**
     * the id of the player who substituted this player and substituted in his
     * place
     */
    private int PlayerIn;

    private int Position;

    private int TshirtNumber;

    private String APosName;

    /**
     * Null until setActions is called.
     */
    private ArrayList<ActionItemResponse> actions;

    public int getPlayerId() {
        return PlayerId;
    }

    public void setPlayerId(int playerId) {
        PlayerId = playerId;
    }

    public String getAName() {
        return AName;
    }

    public void setAName(String aName) {
        AName = aName;
    }

    public int getClubId() {
        return ClubId;
    }

    public void setClubId(int clubId) {
        ClubId = clubId;
    }

    public String getMatchID() {
        return MatchID;
    }

    public void setMatchID(String matchID) {
        MatchID = matchID;
    }

    /**
     * PlayerOut and PlayerIn stay 0 until their setters are called.
     */
    public int getPlayerOut() {
        return PlayerOut;
    }

    public void setPlayerOut(int playerOut) {
        PlayerOut = playerOut;
    }

    public int getPlayerIn() {
        return PlayerIn;
    }

    public void setPlayerIn(int playerIn) {
        PlayerIn = playerIn;
    }

    /**
     * The substitution time is held as text and never parsed here.
     */
    public String getTimeSub() {
        return TimeSub;
    }

    public void setTimeSub(String timeSub) {
        TimeSub = timeSub;
    }

    /**
     * Position is a numeric code; APosName holds the position as text.
     */
    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public int getTshirtNumber() {
        return TshirtNumber;
    }

    public void setTshirtNumber(int tshirtNumber) {
        TshirtNumber = tshirtNumber;
    }

    public String getAPosName() {
        return APosName;
    }

    public void setAPosName(String APosName) {
        this.APosName = APosName;
    }

    /**
     * Returns the stored list itself, so changes made by callers affect this item.
     */
    public ArrayList<ActionItemResponse> getActions() {
        return actions;
    }

    /**
     * Keeps the caller's list by reference, not a copy.
     */
    public void setActions(ArrayList<ActionItemResponse> actions) {
        this.actions = actions;
    }
}
