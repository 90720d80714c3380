/*
 * Mutable record of one match action: a club id, an action name, a player name, two player ids and
 * an integer type, each read and written through its own getter and setter with no checks.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

public class ActionItemResponse {
	private int clubid;
	private String actionName;
	private String playerName;
	/**
	 * Both player id fields are plain ints that stay 0 when never set, so a stored 0 cannot be
	 * told apart from an unset value.
	 */
	private int playerinId;
	private int playeroutId;
	private int type;

	public int getClubid() {
		return clubid;
	}

	public void setClubid(int clubid) {
		this.clubid = clubid;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public int getPlayerinId() {
		return playerinId;
	}

	public void setPlayerinId(int playerinId) {
		this.playerinId = playerinId;
	}

	public int getPlayeroutId() {
		return playeroutId;
	}

	public void setPlayeroutId(int playeroutId) {
		this.playeroutId = playeroutId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
