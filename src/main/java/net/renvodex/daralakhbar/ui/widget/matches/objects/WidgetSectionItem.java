/*
 * Parcelable pair of a champName string and its list of Matches, nested inside
 * WidgetFilteredSectionItem. The name is written before the matches and read back in the same
 * order. An item built from a parcel always has a non-null matches list, while the no-argument
 * constructor leaves both fields null.
 */
package net.renvodex.daralakhbar.ui.widget.matches.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import net.renvodex.daralakhbar.engine.model.entities.Matches;

public class WidgetSectionItem implements Parcelable {

    public static final Creator<WidgetSectionItem> CREATOR = new Creator<WidgetSectionItem>() {

        @Override
        @NonNull
        public WidgetSectionItem createFromParcel(@NonNull Parcel in) {
            return new WidgetSectionItem(in);
        }

        @Override
        @NonNull
        public WidgetSectionItem[] newArray(int size) {
            return new WidgetSectionItem[size];
        }
    };
    private String champName;
    private ArrayList<Matches> matchesItems;

    public WidgetSectionItem() {
    }

    public WidgetSectionItem(@NonNull Parcel parcel) {
        readFromParcel(parcel);
    }

    public String getChampName() {
        return champName;
    }

    public void setChampName(String champName) {
        this.champName = champName;
    }

    public ArrayList<Matches> getMatchesItems() {
        return matchesItems;
    }

    public void setMatchesItems(ArrayList<Matches> matchesItems) {
        this.matchesItems = matchesItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(champName);
        dest.writeTypedList(matchesItems);
    }

    /**
     * To read object from parcel
     */
    private void readFromParcel(@NonNull Parcel in) {
        // readString gives back null when a null champName was written.
        this.champName = in.readString();
        this.matchesItems = new ArrayList<>();
        // Entries are rebuilt with Matches.CREATOR, so each must read exactly what Matches wrote
        // for the list to stay aligned.
        in.readTypedList(this.matchesItems, Matches.CREATOR);
    }
}
