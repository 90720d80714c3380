/*
 * Describes a news section: numeric id, display name, a special-section flag, a page URL, a
 * metadata JSON URL, an image base URL and its menu index. It is Parcelable and is nested inside
 * HomeFeaturedSection and SpecialMenuItem. Only the id and name can be changed after creation;
 * every other field is read through getters alone.
 */
package net.renvodex.daralakhbar.engine.model.entities.ISection;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialSection implements Parcelable {
    private int section_id;
    private String section_name;
    private boolean isSpecialSection;
    private String url;
    private String MetaDataJsonUrl;

    private String section_img_base_url;
    private int SectionMenuIndex;

    /**
     * Seven values are read in the order writeToParcel writes them: int, string, byte, three
     * strings, int. Changing one side without the other shifts every later field.
     */
    protected SpecialSection(Parcel in) {
        section_id = in.readInt();
        section_name = in.readString();
        // The flag travels as a byte. writeToParcel emits 1 or 0, and any non-zero byte reads back
        // as true.
        isSpecialSection = in.readByte() != 0;
        url = in.readString();
        MetaDataJsonUrl = in.readString();
        section_img_base_url = in.readString();
        SectionMenuIndex = in.readInt();
    }

    public int getSection_id() {
        return section_id;
    }

    public String getSectionImageUrl() {
        return section_img_base_url;
    }

    public boolean isSpecialSection() {
        return isSpecialSection;
    }

    public int getSectionMenuIndex() {
        return SectionMenuIndex;
    }

    public String getMetaDataJsonUrl() {
        return MetaDataJsonUrl;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getUrl() {
        return url;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(section_id);
        dest.writeString(section_name);
        dest.writeByte((byte) (isSpecialSection ? 1 : 0));
        dest.writeString(url);
        dest.writeString(MetaDataJsonUrl);
        dest.writeString(section_img_base_url);
        dest.writeInt(SectionMenuIndex);
    }

    public static final Creator<SpecialSection> CREATOR = new Creator<SpecialSection>() {
        @Override
        public SpecialSection createFromParcel(Parcel in) {
            return new SpecialSection(in);
        }

        @Override
        public SpecialSection[] newArray(int size) {
            return new SpecialSection[size];
        }
    };
}
