/*
 * Lightweight Parcelable section node that can be built three ways: from a Parcel, from just an id
 * and name, or by converting a NewsSectionModel tree. The conversion copies the id, name,
 * sub-section count and group flag, then recurses into each child. Parcel values go in the order
 * id, name, count, group byte, children.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Section implements Parcelable {

    private int section_id;
    private String section_name;

    private int HasSubSections;
    private boolean HasGroups;


    private List<Section> SubSections;

    public Section() {
    }

    public Section(@NonNull Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Only section_id and section_name are stored, with a null name turned into "". HasSubSections
     * stays 0, HasGroups stays false, and SubSections stays null.
     */
    public Section(int section_id, @Nullable String section_name, int parent_id, int champ_id, int hasSubSections) {
        this.section_id = section_id;
        this.section_name = section_name == null ? "" : section_name;

    }

    /**
     * section must be non-null, because its getters are called directly.
     */
    public Section(NewsSectionModel section) {
        this.section_id = section.getSection_id();
        this.section_name = section.getSection_name();
        this.HasSubSections = section.getHasSubSections();
        this.HasGroups = section.isHasGroups();
        buildSubSections(section.getSubSections());

    }

    /**
     * A null or empty input gives Collections.emptyList(), which is immutable, so adding to the
     * list returned by getSubSections throws UnsupportedOperationException. Otherwise, non-null
     * children are converted in order into an ArrayList sized to the input.
     */
    private void buildSubSections(List<NewsSectionModel> subSections) {
        if (subSections != null && subSections.size() > 0) {
            final int subSectionSize = subSections.size();
            SubSections = new ArrayList<>(subSectionSize);

            if (subSectionSize > 0)
                for (int i = 0; i < subSectionSize; i++) {
                    if (subSections.get(i) != null) {
                        SubSections.add(new Section(subSections.get(i)));
                    }
                }
        } else {
            SubSections = Collections.emptyList();
        }
    }

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public int getHasSubSections() {
        return HasSubSections;
    }

    public List<Section> getSubSections() {
        return SubSections;
    }

    public void setSubSections(List<Section> subSections) {
        SubSections = subSections;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.section_id);
        dest.writeString(this.section_name);
        dest.writeInt(this.HasSubSections);
        dest.writeByte(this.HasGroups ? (byte) 1 : (byte) 0);
        // readFromParcel reads these five values in this same order.
        dest.writeTypedList(this.SubSections);
    }

    private void readFromParcel(@NonNull Parcel in) {
        this.section_id = in.readInt();
        this.section_name = in.readString();
        this.HasSubSections = in.readInt();
        this.HasGroups = in.readByte() != 0;
        // Unparceled sections always get a mutable ArrayList, even when the written list was
        // empty.
        this.SubSections = new ArrayList<Section>();
        in.readTypedList(this.SubSections, Section.CREATOR);
    }

    public static final Creator<Section> CREATOR = new Creator<Section>() {
        @NonNull
        @Override
        public Section createFromParcel(@NonNull Parcel source) {
            return new Section(source);
        }

        @NonNull
        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
