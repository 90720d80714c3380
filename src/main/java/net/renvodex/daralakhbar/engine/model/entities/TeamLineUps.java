/*
 * Holds one player's line-up entry for a match, copied from a TeamLineUpsResponse and carried
 * between Android components as a Parcelable. The response constructor copies the scalar fields,
 * turns a null AName into an empty string, and converts each non-null action response into an
 * ActionItem. The Parcel constructor rebuilds the same state through readFromParcel, which must
 * read fields in exactly the order that writeToParcel writes them.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import net.renvodex.daralakhbar.engine.business.items.response.ActionItemResponse;
import net.renvodex.daralakhbar.engine.business.items.response.TeamLineUpsResponse;

public class TeamLineUps implements Parcelable {

	private int PlayerId;
	private String AName;
	private int ClubId;
	private String MatchID;
	private int PlayerOut;
	private int PlayerIn;
	private String TimeSub;
	private int Position;
	private int TshirtNumber;
	private String APosName;

	/**
	 * Built by buildActionsFromResponse or readFromParcel; it stays null only when the response
	 * constructor receives null.
	 */
	private ArrayList<ActionItem> actions;

	/**
	 * With a null response every field keeps its Java default (0 or null), including actions, so
	 * callers of getActions must handle null in that case.
	 */
	public TeamLineUps(@Nullable TeamLineUpsResponse lineUpsResponse) {
		if (lineUpsResponse != null) {
			PlayerId = lineUpsResponse.getPlayerId();
			// Only AName gets an empty-string default; MatchID, TimeSub and APosName may still be
			// null.
			AName = lineUpsResponse.getAName() == null ? "" : lineUpsResponse.getAName();
			ClubId = lineUpsResponse.getClubId();
			MatchID = lineUpsResponse.getMatchID();
			PlayerOut = lineUpsResponse.getPlayerOut();
			PlayerIn = lineUpsResponse.getPlayerIn();
			TimeSub = lineUpsResponse.getTimeSub();
			Position = lineUpsResponse.getPosition();
			TshirtNumber = lineUpsResponse.getTshirtNumber();
			APosName = lineUpsResponse.getAPosName();
			buildActionsFromResponse(lineUpsResponse.getActions());
		}
	}

	/**
	 * Always replaces actions with a fresh list, so a null or empty input yields an empty list
	 * rather than null. Null entries are skipped, so an input of three responses with one null
	 * gives a list of two.
	 */
	private void buildActionsFromResponse(@Nullable ArrayList<ActionItemResponse> dataResponses) {
		actions = new ArrayList<>();
		if (dataResponses != null && dataResponses.size() > 0) {

			for (ActionItemResponse actionItemResponse : dataResponses) {
				if (actionItemResponse != null) {
					actions.add(new ActionItem(actionItemResponse));
				}
			}
		}
	}

	public int getPlayerId() {
		return PlayerId;
	}

	public void setPlayerId(int playerId) {
		PlayerId = playerId;
	}

	public String getAName() {
		return AName;
	}

	public void setAName(String AName) {
		this.AName = AName;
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

	public String getTimeSub() {
		return TimeSub;
	}

	public void setTimeSub(String timeSub) {
		TimeSub = timeSub;
	}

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

	public ArrayList<ActionItem> getActions() {
		return actions;
	}

	public void setActions(ArrayList<ActionItem> actions) {
		this.actions = actions;
	}

	/*
	 * Parcelable implementation (for populating result items into object bundle)
	 */

	public TeamLineUps(@NonNull Parcel parcel) {
		readFromParcel(parcel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags) {
		dest.writeInt(PlayerId);
		dest.writeString(AName);
		dest.writeInt(ClubId);
		dest.writeString(MatchID);
		dest.writeInt(PlayerOut);
		dest.writeInt(PlayerIn);
		dest.writeString(TimeSub);
		dest.writeInt(Position);
		dest.writeInt(TshirtNumber);
		dest.writeString(APosName);
		// Written last, and readFromParcel reads the list after APosName to match.
		dest.writeTypedList(actions);
	}

	/**
	 * Static creator that the Android framework uses to rebuild instances and arrays of this class
	 * from a Parcel.
	 */
	public static final Parcelable.Creator<TeamLineUps> CREATOR = new Parcelable.Creator<TeamLineUps>() {

		@Override
		@NonNull
		public TeamLineUps createFromParcel(@NonNull Parcel source) {
			return new TeamLineUps(source);
		}

		@Override
		@NonNull
		public TeamLineUps[] newArray(int size) {
			return new TeamLineUps[size];
		}
	};

	/**
	 * Reads in exactly the order of writeToParcel. A new field needs its read and write at the
	 * same position in both methods, or every later field is read from the wrong place.
	 */
	private void readFromParcel(@NonNull Parcel parcel) {
		PlayerId = parcel.readInt();
		AName = parcel.readString();
		ClubId = parcel.readInt();
		MatchID = parcel.readString();
		PlayerOut = parcel.readInt();
		PlayerIn = parcel.readInt();
		TimeSub = parcel.readString();
		Position = parcel.readInt();
		TshirtNumber = parcel.readInt();
		APosName = parcel.readString();
		// readTypedList fills an existing list, so the list is created before it is passed in.
		actions = new ArrayList<>();
		parcel.readTypedList(actions, ActionItem.CREATOR);
	}

}
