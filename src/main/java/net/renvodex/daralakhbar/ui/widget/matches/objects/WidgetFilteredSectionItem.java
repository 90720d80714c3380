/*
 * Parcelable holder for three lists of WidgetSectionItem, one each for today, tomorrow and
 * yesterday. writeToParcel writes the lists in that order and readFromParcel reads them back in
 * the same order, so a change to one sequence must be mirrored in the other or lists land in the
 * wrong field. The no-argument constructor leaves all three lists null until the setters run,
 * while an object built from a parcel always has three list instances.
 */
package net.renvodex.daralakhbar.ui.widget.matches.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;

public class WidgetFilteredSectionItem implements Parcelable {

    /**
     * Package-private, so other classes in this package can reach the lists without the getters;
     * the setters store the reference they are given.
     */
    ArrayList<WidgetSectionItem> sectionTodayItems;
    ArrayList<WidgetSectionItem> sectionTomorrowItems;
    ArrayList<WidgetSectionItem> sectionYesterdayItems;

    public WidgetFilteredSectionItem() {

    }

    public WidgetFilteredSectionItem(@NonNull Parcel parcel) {
        readFromParcel(parcel);
    }

    public ArrayList<WidgetSectionItem> getSectionTodayItems() {
        return sectionTodayItems;
    }

    public void setSectionTodayItems(ArrayList<WidgetSectionItem> sectionTodayItems) {
        this.sectionTodayItems = sectionTodayItems;
    }

    public ArrayList<WidgetSectionItem> getSectionTomorrowItems() {
        return sectionTomorrowItems;
    }

    public void setSectionTomorrowItems(ArrayList<WidgetSectionItem> sectionTomorrowItems) {
        this.sectionTomorrowItems = sectionTomorrowItems;
    }

    public ArrayList<WidgetSectionItem> getSectionYesterdayItems() {
        return sectionYesterdayItems;
    }

    public void setSectionYesterdayItems(ArrayList<WidgetSectionItem> sectionYesterdayItems) {
        this.sectionYesterdayItems = sectionYesterdayItems;
    }

    public static final Creator<WidgetFilteredSectionItem> CREATOR = new Creator<WidgetFilteredSectionItem>() {

        @Override
        @NonNull
        public WidgetFilteredSectionItem createFromParcel(@NonNull Parcel in) {
            return new WidgetFilteredSectionItem(in);
        }

        @Override
        @NonNull
        public WidgetFilteredSectionItem[] newArray(int size) {
            return new WidgetFilteredSectionItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeTypedList(sectionTodayItems);
        dest.writeTypedList(sectionTomorrowItems);
        dest.writeTypedList(sectionYesterdayItems);
    }

    /**
     * To read object from parcel
     */
    private void readFromParcel(@NonNull Parcel in) {
        this.sectionTodayItems = new ArrayList<>();
        // Each item is rebuilt through WidgetSectionItem.CREATOR, which must consume exactly what
        // WidgetSectionItem.writeToParcel wrote, or the next list starts reading at the wrong
        // position.
        in.readTypedList(this.sectionTodayItems, WidgetSectionItem.CREATOR);
        this.sectionTomorrowItems = new ArrayList<>();
        in.readTypedList(this.sectionTomorrowItems,WidgetSectionItem.CREATOR);
        this.sectionYesterdayItems = new ArrayList<>();
        in.readTypedList(this.sectionYesterdayItems,WidgetSectionItem.CREATOR);
    }
}
