/*
 * Holds three lists of Matches (today, tomorrow and yesterday), built from a MatchesWidgetResponse
 * or restored from a Parcel; it has the same shape as AllMatches without the live list. Each
 * Extract method turns one response list into Matches objects. writeToParcel and readFromParcel
 * move the lists as typed lists in one shared order, and Matches.CREATOR rebuilds each element.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import net.renvodex.daralakhbar.engine.business.items.response.MatchesListMatchItem;
import net.renvodex.daralakhbar.engine.business.items.response.MatchesWidgetResponse;

public class AllMatchesFromWidget implements  Parcelable {

    private ArrayList<Matches> today;
    private ArrayList<Matches> tomorrow;

    private ArrayList<Matches> yesterday;

    public AllMatchesFromWidget(){}

    public AllMatchesFromWidget(@NonNull Parcel parcel){
        readFromParcel(parcel);
    }


    /**
     * A null response leaves all three lists null. Otherwise each list is created, and a null or
     * empty response list gives an empty list: for example, no today items and two yesterday items
     * give today size 0 and yesterday size 2.
     */
    public AllMatchesFromWidget(@Nullable MatchesWidgetResponse allMatchesResponse){
        if(allMatchesResponse != null){
            ExtractToadyMatchesList(allMatchesResponse.getToday());
            ExtractTommorrowMatchesList(allMatchesResponse.getTomorrow());
            ExtractYesterdayMatchesList(allMatchesResponse.getYesterday());
        }
    }

    /**
     * Replaces today with a new list and wraps every response element, null or not, in a Matches,
     * keeping the response order.
     */
    private void ExtractToadyMatchesList(@Nullable ArrayList<MatchesListMatchItem> Response){
        today = new ArrayList();
        if(Response != null && Response.size() > 0){
            for(MatchesListMatchItem currentMatchesItem : Response){
                today.add(new Matches(currentMatchesItem));
            }
        }
    }

    /**
     * Same steps as the today extraction, applied to the tomorrow list.
     */
    private void ExtractTommorrowMatchesList(@Nullable ArrayList<MatchesListMatchItem> Response){
        tomorrow = new ArrayList();
        if(Response != null && Response.size() > 0){
            for(MatchesListMatchItem currentMatchesItem : Response){
                tomorrow.add(new Matches(currentMatchesItem));
            }
        }
    }

    /**
     * Same steps as the today extraction, applied to the yesterday list.
     */
    private void ExtractYesterdayMatchesList(@Nullable ArrayList<MatchesListMatchItem> Response){
        yesterday = new ArrayList();
        if(Response != null && Response.size() > 0){
            for(MatchesListMatchItem currentMatchesItem : Response){
                yesterday.add(new Matches(currentMatchesItem));
            }
        }
    }

    public ArrayList<Matches> getToday() {
        return today;
    }

    public void setToday(ArrayList<Matches> today) {
        this.today = today;
    }

    public ArrayList<Matches> getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(ArrayList<Matches> tomorrow) {
        this.tomorrow = tomorrow;
    }

    public ArrayList<Matches> getYesterday() {
        return yesterday;
    }

    public void setYesterday(ArrayList<Matches> yesterday) {
        this.yesterday = yesterday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {

        parcel.writeTypedList(today);
        parcel.writeTypedList(tomorrow);
        parcel.writeTypedList(yesterday);

    }

    public static final Creator<AllMatchesFromWidget> CREATOR = new Creator<AllMatchesFromWidget>() {
        @Override
        @NonNull
        public AllMatchesFromWidget createFromParcel(@NonNull Parcel parcel) {
            return new AllMatchesFromWidget(parcel);
        }

        @Override
        @NonNull
        public AllMatchesFromWidget[] newArray(int size) {
            return new AllMatchesFromWidget[size];
        }
    };

    /**
     * Fresh lists are filled by readTypedList, so every list is non-null after unparcelling.
     */
    private void readFromParcel(@NonNull Parcel in) {

        today = new ArrayList();
        in.readTypedList(today, Matches.CREATOR);
        tomorrow = new ArrayList();
        in.readTypedList(tomorrow, Matches.CREATOR);
        yesterday = new ArrayList();
        in.readTypedList(yesterday, Matches.CREATOR);

    }


}
