/*
 * Groups a list of SpecialMenuItem entries, one HomeFeaturedSection, and start and end date
 * strings. Only the two dates pass through the Parcel, startDate first, then endDate. The list and
 * the featured section get no value from the parcel constructor and have no setter in this class.
 */
package net.renvodex.daralakhbar.engine.model.entities.ISection;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ISection implements Parcelable {
    List<SpecialMenuItem> FeaturedMenuItems;
    HomeFeaturedSection HomeFeaturedSection;
    private String startDate;
    private String endDate;


    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
    /**
     * Reads must follow the writeToParcel order, start date first, or the two dates swap.
     */
    protected ISection(Parcel in) {
        startDate = in.readString();
        endDate = in.readString();
    }


    public HomeFeaturedSection getHomeFeaturedSection() {
        return HomeFeaturedSection;
    }

    public List<SpecialMenuItem> getFeaturedMenuItems() {
        return FeaturedMenuItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startDate);
        dest.writeString(endDate);
    }

    public static final Creator<ISection> CREATOR = new Creator<ISection>() {
        @Override
        public ISection createFromParcel(Parcel in) {
            return new ISection(in);
        }

        @Override
        public ISection[] newArray(int size) {
            return new ISection[size];
        }
    };
}
