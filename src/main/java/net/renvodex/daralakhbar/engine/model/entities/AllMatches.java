/*
 * Holds four lists of Matches (today, tomorrow, yesterday and live), built from a
 * MatchesListResponse or restored from a Parcel. Each Extract method turns one response list into
 * Matches objects. writeToParcel writes the four lists as typed lists in that fixed order, and
 * readFromParcel reads them back in the same order through Matches.CREATOR, so the two methods
 * must change together.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import net.renvodex.daralakhbar.engine.business.items.response.MatchesListMatchItem;
import net.renvodex.daralakhbar.engine.business.items.response.MatchesListResponse;

public class AllMatches implements  Parcelable {

    private ArrayList<Matches> today;
    private ArrayList<Matches> tomorrow;

    private ArrayList<Matches> yesterday;

    private ArrayList<Matches> live;

    public AllMatches(){}

    public AllMatches(@NonNull Parcel parcel){
        readFromParcel(parcel);
    }


    /**
     * With a null response all four lists stay null. With a non-null one each list is created,
     * even when its response list is null or empty: for example, three today items and a null live
     * list give a today list of size 3 and an empty live list.
     */
    public AllMatches(@Nullable MatchesListResponse allMatchesResponse){
        if(allMatchesResponse != null){
            ExtractToadyMatchesList(allMatchesResponse.getToday());
            ExtractTommorrowMatchesList(allMatchesResponse.getTomorrow());
            ExtractYesterdayMatchesList(allMatchesResponse.getYesterday());
            ExtractLiveMatchesList(allMatchesResponse.getLive());
        }
    }

    /**
     * Replaces today with a new list and wraps each response element in a Matches, keeping the
     * response order. Every element, including a null one, is passed to the Matches constructor.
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

    /**
     * Same steps as the today extraction, applied to the live list.
     */
    private void ExtractLiveMatchesList(@Nullable ArrayList<MatchesListMatchItem> Response){
        live = new ArrayList();
        if(Response != null && Response.size() > 0){
            for(MatchesListMatchItem currentMatchesItem : Response){
                live.add(new Matches(currentMatchesItem));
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

    public ArrayList<Matches> getLive() {
        return live;
    }

    public void setLive(ArrayList<Matches> live) {
        this.live = live;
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
        parcel.writeTypedList(live);

    }

    public static final Creator<AllMatches> CREATOR = new Creator<AllMatches>() {
        @Override
        @NonNull
        public AllMatches createFromParcel(@NonNull Parcel parcel) {
            return new AllMatches(parcel);
        }

        @Override
        @NonNull
        public AllMatches[] newArray(int size) {
            return new AllMatches[size];
        }
    };

    /**
     * Each list is created before it is read because readTypedList fills the list passed in, so
     * after this all four lists are non-null.
     */
    private void readFromParcel(@NonNull Parcel in) {

        today = new ArrayList();
        in.readTypedList(today, Matches.CREATOR);
        tomorrow = new ArrayList();
        in.readTypedList(tomorrow, Matches.CREATOR);
        yesterday = new ArrayList();
        in.readTypedList(yesterday, Matches.CREATOR);
        live = new ArrayList();
        in.readTypedList(live, Matches.CREATOR);

    }


}
