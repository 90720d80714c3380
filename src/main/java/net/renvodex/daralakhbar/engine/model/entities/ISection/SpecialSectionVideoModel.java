/*
 * Video component model carried through Parcels: the base fields come first, followed by the small
 * image, large image and video URLs, and CREATOR reads them back through the Parcel constructor.
 */
package net.renvodex.daralakhbar.engine.model.entities.ISection;

import android.os.Parcel;

/**
 * Video component (type 2): like the image and text one, plus the video's URL (a YouTube one as
 * "https://www.youtube.com/embed/KEY").
 */
public class SpecialSectionVideoModel extends SpecialSectionComponentModel {
    private String smallImageURL;
    private String largeImageURL;
    private String videoURL;

    protected SpecialSectionVideoModel(Parcel in) {
        super(in);
        // The three reads follow writeToParcel's order exactly; since all three are strings, a
        // mismatch would not fail but would put each URL in the wrong field.
        smallImageURL = in.readString();
        largeImageURL = in.readString();
        videoURL = in.readString();
    }

    public String getSmallImageURL() {
        return smallImageURL;
    }

    public String getLargeImageURL() {
        return largeImageURL;
    }

    public String getVideoURL() {
        return videoURL;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(smallImageURL);
        dest.writeString(largeImageURL);
        dest.writeString(videoURL);
    }

    /**
     * Android's Parcelable contract looks for this static field.
     */
    public static final Creator<SpecialSectionVideoModel> CREATOR = new Creator<SpecialSectionVideoModel>() {
        @Override
        public SpecialSectionVideoModel createFromParcel(Parcel in) {
            return new SpecialSectionVideoModel(in);
        }

        @Override
        public SpecialSectionVideoModel[] newArray(int size) {
            return new SpecialSectionVideoModel[size];
        }
    };
}
