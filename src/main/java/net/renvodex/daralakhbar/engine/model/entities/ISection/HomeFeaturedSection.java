/*
 * Holds one featured home block: a nested SpecialSection, an active flag kept as an int, and an
 * image base URL. It is Parcelable, and the constructor reads in the same order that writeToParcel
 * writes (string, int, nested parcelable), because a Parcel is read back by position.
 */
package net.renvodex.daralakhbar.engine.model.entities.ISection;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeFeaturedSection implements Parcelable {
    private SpecialSection section;
    private int isActive;

    private String img_base_url;

    public SpecialSection getSection() {
        return section;
    }

    /**
     * Only the exact value 1 counts as active; 0, 2 or -1 all give false.
     */
    public boolean getIsActive() {
        return isActive == 1;
    }

    public String getImg_base_url() {
        return img_base_url;
    }

    protected HomeFeaturedSection(Parcel in) {
        img_base_url = in.readString();
        isActive = in.readInt();
        section = in.readParcelable(SpecialSection.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img_base_url);
        dest.writeInt(isActive);
        dest.writeParcelable(section, flags);
    }

    public static final Creator<HomeFeaturedSection> CREATOR = new Creator<HomeFeaturedSection>() {
        @Override
        public HomeFeaturedSection createFromParcel(Parcel in) {
            return new HomeFeaturedSection(in);
        }

        @Override
        public HomeFeaturedSection[] newArray(int size) {
            return new HomeFeaturedSection[size];
        }
    };

    /**
     * Falls back to -1 when no section is attached, so callers get an id without a null check.
     */
    public int getSectionID() {
        return section != null ? section.getSection_id() : -1;
    }
}
