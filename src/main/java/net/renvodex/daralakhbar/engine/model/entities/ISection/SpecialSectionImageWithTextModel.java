/*
 * Image and text component model carried through Parcels. The base class writes and reads its
 * shared fields first, then this class adds the small and large image URLs in that order, and
 * CREATOR rebuilds instances from that layout.
 */
package net.renvodex.daralakhbar.engine.model.entities.ISection;

import android.os.Parcel;

/**
 * Image and text component (type 4): small image, title and brief in the page; large image and
 * full description in its details.
 */
public class SpecialSectionImageWithTextModel extends SpecialSectionComponentModel {
    private String smallImageURL;
    private String largeImageURL;

    protected SpecialSectionImageWithTextModel(Parcel in) {
        super(in);
        // Small then large, the same order writeToParcel uses; swapping the order on only one side
        // would swap the two URLs.
        smallImageURL = in.readString();
        largeImageURL = in.readString();
    }

    public String getSmallImageURL() {
        return smallImageURL;
    }

    public String getLargeImageURL() {
        return largeImageURL;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(smallImageURL);
        dest.writeString(largeImageURL);
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<SpecialSectionImageWithTextModel> CREATOR = new Creator<SpecialSectionImageWithTextModel>() {
        @Override
        public SpecialSectionImageWithTextModel createFromParcel(Parcel in) {
            return new SpecialSectionImageWithTextModel(in);
        }

        @Override
        public SpecialSectionImageWithTextModel[] newArray(int size) {
            return new SpecialSectionImageWithTextModel[size];
        }
    };
}
