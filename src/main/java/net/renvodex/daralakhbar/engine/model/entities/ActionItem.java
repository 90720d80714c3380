/*
 * Carries one match action (club id, action name, player name, incoming and outgoing player ids
 * and a type code), built from an ActionItemResponse or rebuilt from a Parcel. The response
 * constructor turns null names into empty strings. writeToParcel and readFromParcel move the six
 * fields in one fixed order, and CREATOR is what lets Parcel and ActionTimeItem's typed lists
 * rebuild instances.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import net.renvodex.daralakhbar.engine.business.items.response.ActionItemResponse;

public class ActionItem implements Parcelable {

    private int clubid;
    private String actionName;
    private String playerName;
    private int playerinId;
    private int playeroutId;
    private int type;

    /**
     * Used by CREATOR; fills every field by reading the parcel in the order writeToParcel wrote
     * it.
     */
    public ActionItem(@NonNull Parcel parcel){
        readFromParcel(parcel);
    }

    /**
     * A null response leaves every field at its default, so the ints are 0 and both names null. A
     * non-null response never yields a null name, because a missing name becomes "".
     */
    public ActionItem(@Nullable ActionItemResponse actionItemResponse){
        if(actionItemResponse != null){
            this.clubid = actionItemResponse.getClubid();
            this.actionName =(actionItemResponse.getActionName() == null? "" : actionItemResponse.getActionName());
            this.playerName =(actionItemResponse.getPlayerName() == null ? "" : actionItemResponse.getPlayerName());
            this.playerinId = actionItemResponse.getPlayerinId();
            this.playeroutId = actionItemResponse.getPlayeroutId();
            this.type = actionItemResponse.getType();



        }
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {

        parcel.writeInt(clubid);
        parcel.writeString(actionName);
        parcel.writeString(playerName);
        parcel.writeInt(playerinId);
        parcel.writeInt(playeroutId);
        parcel.writeInt(type);

    }

    public static final Creator<ActionItem> CREATOR = new Creator<ActionItem>() {
        @Override
        @NonNull
        public ActionItem createFromParcel(@NonNull Parcel parcel) {
            return new ActionItem(parcel);
        }

        @Override
        @NonNull
        public ActionItem[] newArray(int size) {
            return new ActionItem[size];
        }
    };

    /**
     * Mirrors writeToParcel step by step; reading an int where a string was written would shift
     * every later field.
     */
    private void readFromParcel(@NonNull Parcel in) {

        clubid = in.readInt();
        actionName = in.readString();
        playerName = in.readString();
        playerinId = in.readInt();
        playeroutId = in.readInt();
        type = in.readInt();
    }
}
