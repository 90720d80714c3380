/*
 * Describes one championship (id, name, two logo strings, type, round count, display order, group
 * flag and section id), built directly or passed through a Parcel. writeToParcel and
 * readFromParcel move the nine fields in one fixed order. equals and hashCode both use only the id
 * and the name, so two objects that differ only in logos or order still count as the same
 * championship in sets and maps.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class Championship implements Parcelable {

    private int champ_id;
    private String champ_name;
    private String champ_logo;

    private String champ_logo2;

    private int champ_type;

    private int NumRounds;

    private int displayorder;

    private boolean HasGroups;

    private int sectionid;

    public Championship(){}

    /**
     * Used by CREATOR; the parcel must have been written by this class's writeToParcel.
     */
    public Championship(@NonNull Parcel parcel){
        readFromParcel(parcel);
    }

    /**
     * Stores each argument as given, with no checks; numOfRounds, display_order and sectionId go
     * into NumRounds, displayorder and sectionid.
     */
    public Championship(int champ_id , String champ_name , String champ_logo , String champ_logo2,
                        int champ_type , int numOfRounds , int display_order , boolean hasGroups,
                        int sectionId){
        this.champ_id = champ_id;
        this.champ_name = champ_name;
        this.champ_logo = champ_logo;
        this.champ_logo2 = champ_logo2;
        this.champ_type = champ_type;
        this.NumRounds = numOfRounds;
        this.displayorder =display_order;
        this.HasGroups = hasGroups;
        this.sectionid = sectionId;

    }

    public int getChamp_id() {
        return champ_id;
    }

    public void setChamp_id(int champ_id) {
        this.champ_id = champ_id;
    }

    public String getChamp_name() {
        return champ_name;
    }

    public void setChamp_name(String champ_name) {
        this.champ_name = champ_name;
    }

    public String getChamp_logo() {
        return champ_logo;
    }

    public void setChamp_logo(String champ_logo) {
        this.champ_logo = champ_logo;
    }

    public String getChamp_logo2() {
        return champ_logo2;
    }

    public void setChamp_logo2(String champ_logo2) {
        this.champ_logo2 = champ_logo2;
    }

    public int getChamp_type() {
        return champ_type;
    }

    public void setChamp_type(int champ_type) {
        this.champ_type = champ_type;
    }

    public int getNumRounds() {
        return NumRounds;
    }

    public void setNumRounds(int numRounds) {
        NumRounds = numRounds;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public boolean isHasGroups() {
        return HasGroups;
    }

    public void setHasGroups(boolean hasGroups) {
        HasGroups = hasGroups;
    }


    public int getSectionid() {
        return sectionid;
    }

    public void setSectionid(int sectionid) {
        this.sectionid = sectionid;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {

        parcel.writeInt(champ_id);
        parcel.writeString(champ_name);
        parcel.writeString(champ_logo);
        parcel.writeString(champ_logo2);
        parcel.writeInt(champ_type);
        parcel.writeInt(NumRounds);
        parcel.writeInt(displayorder);
        // The boolean travels as a single byte, 1 for true and 0 for false; readFromParcel turns
        // any nonzero byte back into true.
        parcel.writeByte((byte) (HasGroups ? 1 : 0));
        parcel.writeInt(sectionid);

    }

    public static final Creator<Championship> CREATOR = new Creator<Championship>() {
        @Override
        @NonNull
        public Championship createFromParcel(@NonNull Parcel parcel) {
            return new Championship(parcel);
        }

        @Override
        @NonNull
        public Championship[] newArray(int size) {
            return new Championship[size];
        }
    };

    /**
     * Must read exactly the types and order that writeToParcel wrote: an int, three strings, three
     * ints, a byte and an int.
     */
    private void readFromParcel(@NonNull Parcel in) {

        champ_id = in.readInt();
        champ_name = in.readString();
        champ_logo = in.readString();
        champ_logo2 = in.readString();
        champ_type = in.readInt();
        NumRounds = in.readInt();
        displayorder = in.readInt();
        HasGroups = in.readByte() != 0;
        sectionid = in.readInt();
    }


    @Override
    public int hashCode() {
        // Starts at -1 and adds the id and the name's hash, with int wrap-around; for example, id
        // 5 gives 4 plus the name's hash. Expects champ_name to be set.
        int retval = -1;
        retval = retval+ champ_id;
        retval = retval+ champ_name.hashCode();
        return retval;
    }

    @Override
    public boolean equals(Object o) {
        if(o!= null){
            Championship c = (Championship) o;
            if(c.champ_id == champ_id && c.champ_name.equals(champ_name))
                return true;
        }

        return false;
    }

}
