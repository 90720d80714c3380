package net.renvodex.daralakhbar.engine.model.entities.ISection;

import android.os.Parcel;

/**
 * Text component (type 3): title and brief in the page, the full description in its details.
 */
public class SpecialSectionTextModel extends SpecialSectionComponentModel {
    protected SpecialSectionTextModel(Parcel in) {
        super(in);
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
