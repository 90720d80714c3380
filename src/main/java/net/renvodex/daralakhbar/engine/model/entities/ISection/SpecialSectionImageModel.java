package net.renvodex.daralakhbar.engine.model.entities.ISection;

import android.os.Parcel;

/**
 * Image component (type 1): a picture shown in the page and full screen on a tap.
 */
public class SpecialSectionImageModel extends SpecialSectionComponentModel {
    private String smallImageURL;
    private String largeImageURL;

    protected SpecialSectionImageModel(Parcel in) {
        super(in);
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
