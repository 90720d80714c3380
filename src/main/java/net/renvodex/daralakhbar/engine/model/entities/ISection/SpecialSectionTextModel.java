package net.renvodex.daralakhbar.engine.model.entities.ISection;

import android.os.Parcel;

/**
 * Text component (type 3): title and brief in the page, the full description in its details.
 */
public class SpecialSectionTextModel extends SpecialSectionComponentModel {
    private String fullDescription;

    protected SpecialSectionTextModel(Parcel in) {
        super(in);
        fullDescription = in.readString();
    }

    public String getFullDescription() {
        return fullDescription;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fullDescription);
    }

    public static final Creator<SpecialSectionTextModel> CREATOR = new Creator<SpecialSectionTextModel>() {
        @Override
        public SpecialSectionTextModel createFromParcel(Parcel in) {
            return new SpecialSectionTextModel(in);
        }

        @Override
        public SpecialSectionTextModel[] newArray(int size) {
            return new SpecialSectionTextModel[size];
        }
    };
}
