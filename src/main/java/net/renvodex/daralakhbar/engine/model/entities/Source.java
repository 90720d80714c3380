/*
 * Holds one news source entry copied from a SourceResponse: the time-ago text, the source id, name
 * and logo, a source count, the linked article's URL and title, and the first image's URLs and
 * caption. The Parcelable methods write and read those eleven values in one fixed order, and
 * CREATOR routes unparceling through the Parcel constructor.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import net.renvodex.daralakhbar.engine.business.items.response.NewsImageResponse;
import net.renvodex.daralakhbar.engine.business.items.response.SourceResponse;

public class Source implements Parcelable {

    private String time_ago;
    private int source_id;
    private String source_name;
    private String source_logo;
    private int Number_of_sources;

    private String news_link;
    private String News_Title;

    private String ImageSmall;
    private String ImageLarge;
    private String ImageXlarge;
    private String ImageCaption;

    /**
     * Strings are copied as returned, null included, unlike News, which replaces null strings with
     * "".
     */
    public Source(@NonNull SourceResponse source) {


        time_ago = source.getTime_ago();
        source_id = source.getSource_id();
        source_name = source.getSource_name();

        source_logo = source.getSource_logo();

        Number_of_sources = source.getNumber_of_sources();

        news_link = source.getNews_link();
        News_Title = source.getNews_Title();

        // Only the first image is read. With a null or empty image list, the four image fields
        // stay null.
        if (source.getImages() != null && source.getImages().size() > 0)
            {
                NewsImageResponse img = source.getImages().get(0);

                ImageSmall = img.getSmall();
                ImageLarge = img.getLarge();
                ImageXlarge = img.getXlarge();
                ImageCaption = img.getCaption();
            }

    }

    public String getImageXlarge() {
        return ImageXlarge;
    }

    public String getNews_Title() {
        return News_Title;
    }

    public String getNews_link() {
        return news_link;
    }

    /**
     * Used by CREATOR to restore state in writeToParcel's order.
     */
    protected Source(@NonNull Parcel in) {
        readFromParcel(in);
    }

    public String getTime_ago() {
        return time_ago;
    }

    public int getSource_id() {
        return source_id;
    }

    public String getSource_logo() {
        return source_logo;
    }

    public int getNumber_of_sources() {
        return Number_of_sources;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // These strings and ints, in this order, form the parcel layout. readFromParcel must read
        // them back the same way; for example, source_id is the second value and an int.
        dest.writeString(this.time_ago);
        dest.writeInt(this.source_id);
        dest.writeString(this.source_name);
        dest.writeString(this.source_logo);
        dest.writeInt(this.Number_of_sources);
        dest.writeString(this.news_link);
        dest.writeString(this.News_Title);
        dest.writeString(this.ImageSmall);
        dest.writeString(this.ImageLarge);
        dest.writeString(this.ImageXlarge);
        dest.writeString(this.ImageCaption);
    }

    /**
     * Mirrors writeToParcel value by value; reordering either method alone shifts every later
     * field.
     */
    private void readFromParcel(@NonNull Parcel in) {
        this.time_ago = in.readString();
        this.source_id = in.readInt();
        this.source_name = in.readString();
        this.source_logo = in.readString();
        this.Number_of_sources = in.readInt();
        this.news_link = in.readString();
        this.News_Title = in.readString();
        this.ImageSmall = in.readString();
        this.ImageLarge = in.readString();
        this.ImageXlarge = in.readString();
        this.ImageCaption = in.readString();
    }

    public static final Creator<Source> CREATOR = new Creator<Source>() {
        @NonNull
        @Override
        public Source createFromParcel(@NonNull Parcel in) {
            return new Source(in);
        }

        @NonNull
        @Override
        public Source[] newArray(int size) {
            return new Source[size];
        }
    };
}
