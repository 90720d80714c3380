/*
 * Holds one match row as a mutable bean: championship, two clubs with names, logos and coaches,
 * several score pairs, status, place, times and channels. The list-response constructor copies a
 * MatchesListMatchItem field by field and upgrades the two club logo URLs with convertHttpToHttps.
 * writeToParcel serializes every field in a fixed order that readFromParcel replays. The club logo
 * getters convert again on read, so logos that come from setters or a parcel are also returned
 * converted.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import net.renvodex.daralakhbar.engine.business.items.response.MatchesListMatchItem;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class Matches implements Parcelable {
    /**
     * Required by Parcelable to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<Matches> CREATOR = new Parcelable.Creator<Matches>() {
        @Override
        @NonNull
        public Matches createFromParcel(@NonNull Parcel source) {
            return new Matches(source);
        }

        @Override
        @NonNull
        public Matches[] newArray(int size) {
            return new Matches[size];
        }
    };
    /**
     * Fields prefixed F and S come in matching pairs. ScoreResult, ScorePen and ScoreLive are
     * separate values kept side by side, and this class derives none of them from another.
     */
    private int ID;
    private String Time;
    private String Date;
    private String ChampName;
    private String FClubName;
    private String SClubName;
    private int FClubScoreResult;
    private int SClubScoreResult;
    private int FClubScorePen;
    private int SClubScorePen;
    private String MatchStatus;
    private int FClubScoreLive;
    private int SClubScoreLive;
    private int Champid;
    private int club1Id;
    private int club2Id;
    private int statusId;
    private String Place;
    private String FClubLogo;
    private String SClubLogo;
    private String ChampLogo;
    private String FACoachName;
    private String SACoachName;
    /**
     * Parceled as a single byte and written last, after channels, even though it is declared here
     * in the middle.
     */
    private boolean isLive;
    /**
     * FormattedDate, Date, Time and StartTime are stored separately as given. This class formats
     * or computes none of them from another.
     */
    private String FormattedDate;
    private int NumOfLiveMatches;
    private int ChampionshipsNumOfMatches;
    private String StartTime;
    private String channels;

    /**
     * Rebuilds an instance from a parcel written by writeToParcel; see readFromParcel for the
     * order.
     */
    public Matches(@NonNull Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * A null item leaves every field at its Java default: 0 for ints, null for strings and false
     * for isLive.
     */
    public Matches(@Nullable MatchesListMatchItem match) {
        if (match != null) {
            this.ID = match.getID();
            this.Time = match.getTime();
            this.Date = match.getDate();
            this.ChampName = match.getChampName();
            this.FClubName = match.getFClubName();
            this.SClubName = match.getSClubName();
            this.FClubScoreResult = match.getFClubScoreResult();
            this.SClubScoreResult = match.getSClubScoreResult();
            this.FClubScorePen = match.getFClubScorePen();
            this.SClubScorePen = match.getSClubScorePen();
            this.MatchStatus = match.getMatchStatus();
            this.FClubScoreLive = match.getFClubScoreLive();
            this.SClubScoreLive = match.getSClubScoreLive();
            this.Champid = match.getChampid();
            this.club1Id = match.getClub1Id();
            this.club2Id = match.getClub2Id();
            this.statusId = match.getStatusId();
            this.Place = match.getPlace();
            // Only the two club logos are converted here; ChampLogo is copied as received.
            this.FClubLogo = UIUtilities.convertHttpToHttps(match.getFClubLogo());
            this.SClubLogo = UIUtilities.convertHttpToHttps(match.getSClubLogo());
            this.ChampLogo = match.getChampLogo();
            this.FACoachName = match.getFACoachName();
            this.SACoachName = match.getSACoachName();
            this.isLive = match.isLive();
            this.FormattedDate = match.getFormattedDate();
            this.NumOfLiveMatches = match.getNumOfLiveMatches();
            this.ChampionshipsNumOfMatches = match.getChampionshipsNumOfMatches();
            this.StartTime = match.getStartTime();
            this.channels = match.getChannels();
        }
    }

    /**
     * Builds a match known only by its id. All other fields keep their defaults (0, null, false)
     * until they are set.
     */
    public Matches(int id) {
        this.ID = id;
    }


    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getChampName() {
        return ChampName;
    }

    public void setChampName(String champName) {
        ChampName = champName;
    }

    public String getFClubName() {
        return FClubName;
    }

    public void setFClubName(String fClubName) {
        FClubName = fClubName;
    }

    public String getSClubName() {
        return SClubName;
    }

    public void setSClubName(String sClubName) {
        SClubName = sClubName;
    }

    public int getFClubScoreResult() {
        return FClubScoreResult;
    }

    public void setFClubScoreResult(int fClubScoreResult) {
        FClubScoreResult = fClubScoreResult;
    }

    public int getSClubScoreResult() {
        return SClubScoreResult;
    }

    public void setSClubScoreResult(int sClubScoreResult) {
        SClubScoreResult = sClubScoreResult;
    }

    public int getFClubScorePen() {
        return FClubScorePen;
    }

    public void setFClubScorePen(int fClubScorePen) {
        FClubScorePen = fClubScorePen;
    }

    public int getSClubScorePen() {
        return SClubScorePen;
    }

    public void setSClubScorePen(int sClubScorePen) {
        SClubScorePen = sClubScorePen;
    }

    public String getMatchStatus() {
        return MatchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        MatchStatus = matchStatus;
    }

    public int getFClubScoreLive() {
        return FClubScoreLive;
    }

    public void setFClubScoreLive(int fClubScoreLive) {
        FClubScoreLive = fClubScoreLive;
    }

    public int getSClubScoreLive() {
        return SClubScoreLive;
    }

    public void setSClubScoreLive(int sClubScoreLive) {
        SClubScoreLive = sClubScoreLive;
    }

    public int getChampid() {
        return Champid;
    }

    public void setChampid(int champid) {
        Champid = champid;
    }

    public int getClub1Id() {
        return club1Id;
    }

    public void setClub1Id(int club1Id) {
        this.club1Id = club1Id;
    }

    public int getClub2Id() {
        return club2Id;
    }

    public void setClub2Id(int club2Id) {
        this.club2Id = club2Id;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String place) {
        Place = place;
    }

    /**
     * Converts on every read. The stored value may still be the raw one from a setter or a parcel;
     * only the returned string is upgraded.
     */
    public String getFClubLogo() {
        return UIUtilities.convertHttpToHttps(FClubLogo);
    }

    /**
     * Stores the URL as given; conversion happens in the getter.
     */
    public void setFClubLogo(String fClubLogo) {
        FClubLogo = fClubLogo;
    }

    /**
     * Applies the same read-time conversion as getFClubLogo.
     */
    public String getSClubLogo() {
        return UIUtilities.convertHttpToHttps(SClubLogo);
    }

    public void setSClubLogo(String sClubLogo) {
        SClubLogo = sClubLogo;
    }

    /**
     * Unlike the club logos, this one is returned without conversion.
     */
    public String getChampLogo() {
        return ChampLogo;
    }

    public void setChampLogo(String champLogo) {
        ChampLogo = champLogo;
    }

    public String getFACoachName() {
        return FACoachName;
    }

    public void setFACoachName(String fACoachName) {
        FACoachName = fACoachName;
    }

    public String getSACoachName() {
        return SACoachName;
    }

    public void setSACoachName(String sACoachName) {
        SACoachName = sACoachName;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    public String getFormattedDate() {
        return FormattedDate;
    }

    public void setFormattedDate(String formattedDate) {
        FormattedDate = formattedDate;
    }

    public int getNumOfLiveMatches() {
        return NumOfLiveMatches;
    }

    public void setNumOfLiveMatches(int numOfLiveMatches) {
        NumOfLiveMatches = numOfLiveMatches;
    }

    public int getChampionshipsNumOfMatches() {
        return ChampionshipsNumOfMatches;
    }

    public void setChampionshipsNumOfMatches(int championshipsNumOfMatches) {
        ChampionshipsNumOfMatches = championshipsNumOfMatches;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getChannels() {
        return channels;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    /**
     * Returns 0 because none of the parceled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write must match one read in readFromParcel, in both type and position. For example,
     * swapping Time and Date here would hand readers the two strings swapped. Inserting an int
     * before Place would shift every read after it.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.ID);
        dest.writeString(this.Time);
        dest.writeString(this.Date);
        dest.writeString(this.ChampName);
        dest.writeString(this.FClubName);
        dest.writeString(this.SClubName);
        dest.writeInt(this.FClubScoreResult);
        dest.writeInt(this.SClubScoreResult);
        dest.writeInt(this.FClubScorePen);
        dest.writeInt(this.SClubScorePen);
        dest.writeString(this.MatchStatus);
        dest.writeInt(this.FClubScoreLive);
        dest.writeInt(this.SClubScoreLive);
        dest.writeInt(this.Champid);
        dest.writeInt(this.club1Id);
        dest.writeInt(this.club2Id);
        dest.writeInt(this.statusId);
        dest.writeString(this.Place);
        // Logos are written as stored, not converted; the getters convert them on read.
        dest.writeString(this.FClubLogo);
        dest.writeString(this.SClubLogo);
        dest.writeString(this.ChampLogo);
        dest.writeString(this.FACoachName);
        dest.writeString(this.SACoachName);
        dest.writeString(this.FormattedDate);
        dest.writeInt(this.NumOfLiveMatches);
        dest.writeInt(this.ChampionshipsNumOfMatches);
        dest.writeString(this.StartTime);
        dest.writeString(this.channels);
        // isLive is written as byte 1 for true and 0 for false.
        dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel field for field. The reads must stay in exactly that order and type.
     */
    private void readFromParcel(@NonNull Parcel in) {
        this.ID = in.readInt();
        this.Time = in.readString();
        this.Date = in.readString();
        this.ChampName = in.readString();
        this.FClubName = in.readString();
        this.SClubName = in.readString();
        this.FClubScoreResult = in.readInt();
        this.SClubScoreResult = in.readInt();
        this.FClubScorePen = in.readInt();
        this.SClubScorePen = in.readInt();
        this.MatchStatus = in.readString();
        this.FClubScoreLive = in.readInt();
        this.SClubScoreLive = in.readInt();
        this.Champid = in.readInt();
        this.club1Id = in.readInt();
        this.club2Id = in.readInt();
        this.statusId = in.readInt();
        this.Place = in.readString();
        // Logos come back raw; getFClubLogo and getSClubLogo convert them when read.
        this.FClubLogo = in.readString();
        this.SClubLogo = in.readString();
        this.ChampLogo = in.readString();
        this.FACoachName = in.readString();
        this.SACoachName = in.readString();
        this.FormattedDate = in.readString();
        this.NumOfLiveMatches = in.readInt();
        this.ChampionshipsNumOfMatches = in.readInt();
        this.StartTime = in.readString();
        this.channels = in.readString();
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.isLive = in.readByte() != 0;
    }
}
