/*
 * Describes one featured menu entry: an int active flag, an image base URL and the SpecialSection
 * it opens. It is Parcelable so it can travel in a Bundle or Intent. The parcel order is int,
 * string, nested section, in both directions.
 */
package net.renvodex.daralakhbar.engine.model.entities.ISection;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialMenuItem implements Parcelable {
    private int is_active;

    private String img_base_url;
    private SpecialSection section;

    protected SpecialMenuItem(Parcel in) {
        is_active = in.readInt();
        img_base_url = in.readString();
        // The class loader lets the Parcel find SpecialSection's CREATOR; a section written as
        // null comes back as null.
        section = in.readParcelable(SpecialSection.class.getClassLoader());
    }
    public String getImg_base_url() {
        return img_base_url;
    }

    /**
     * Active only when the stored value is exactly 1; any other number, such as 0 or 2, gives
     * false.
     */
    public boolean isActive() {
        return is_active == 1;
    }

    public SpecialSection getSection() {
        return section;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(is_active);
        dest.writeString(img_base_url);
        dest.writeParcelable(section, flags);
    }

    public static final Creator<SpecialMenuItem> CREATOR = new Creator<SpecialMenuItem>() {
        @Override
        public SpecialMenuItem createFromParcel(Parcel in) {
            return new SpecialMenuItem(in);
        }

        @Override
        public SpecialMenuItem[] newArray(int size) {
            return new SpecialMenuItem[size];
        }
    };
}
