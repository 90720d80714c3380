/*
 * Image component model that can travel in a Parcel: the base class's fields go first, then the
 * small image URL, and CREATOR rebuilds the object on the receiving side.
 */
package net.renvodex.daralakhbar.engine.model.entities.ISection;

import android.os.Parcel;

/**
 * Image component (type 1): a picture shown in the page.
 */
public class SpecialSectionImageModel extends SpecialSectionComponentModel {
    private String smallImageURL;

    protected SpecialSectionImageModel(Parcel in) {
        super(in);
        // Read last, after the base fields, matching the order in which writeToParcel writes it.
        smallImageURL = in.readString();
    }

    public String getSmallImageURL() {
        return smallImageURL;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(smallImageURL);
    }

    /**
     * Parcel readers use this to rebuild the object.
     */
    public static final Creator<SpecialSectionImageModel> CREATOR = new Creator<SpecialSectionImageModel>() {
        @Override
        public SpecialSectionImageModel createFromParcel(Parcel in) {
            return new SpecialSectionImageModel(in);
        }

        @Override
        public SpecialSectionImageModel[] newArray(int size) {
            return new SpecialSectionImageModel[size];
        }
    };
}
