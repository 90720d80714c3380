package net.renvodex.daralakhbar.engine.model.entities.ISection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields every special-section component carries, read by Gson from one entry of the
 * "component" array (JSON keys = field names). Each kind adds its own fields and CREATOR.
 */
public abstract class SpecialSectionComponentModel implements Parcelable {
    private int type;
    private String componentTitle;
    private String componentIconURL;
    private String title;
    private String brief;
    /** Shown in the details of the text, image+text and video kinds. */
    private String fullDescription;

    /**
     * Subclasses read their own fields after these, in the order their writeToParcel writes them.
     */
    protected SpecialSectionComponentModel(Parcel in) {
        type = in.readInt();
        componentTitle = in.readString();
        componentIconURL = in.readString();
        title = in.readString();
        brief = in.readString();
        fullDescription = in.readString();
    }

    public int getType() {
        return type;
    }

    public String getComponentTitle() {
        return componentTitle;
    }

    /**
     * The icon's base URL, without the density suffix.
     */
    public String getComponentIconURL() {
        return componentIconURL;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(componentTitle);
        dest.writeString(componentIconURL);
        dest.writeString(title);
        dest.writeString(brief);
        dest.writeString(fullDescription);
    }
}
