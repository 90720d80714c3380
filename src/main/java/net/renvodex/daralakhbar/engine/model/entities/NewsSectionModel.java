/*
 * Builds a tree of news sections from a NewsSection response and parcels it. The constructor
 * copies the id, name and sub-section count, recurses into each sub-section through this same
 * constructor, wraps each news response in a News, and derives the HasGroups flag from a string.
 * The parcel methods write and read six values in matching order, nesting child sections and news
 * through their own CREATORs.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.engine.business.items.response.NewsDetailsResponse;
import net.renvodex.daralakhbar.engine.business.items.response.NewsSection;

public class NewsSectionModel implements Parcelable {


    private int section_id;
    private String section_name;

    private int HasSubSections;
    private boolean HasGroups;


    private List<NewsSectionModel> SubSections;

    private ArrayList<News> section_news;

    /**
     * Called by CREATOR; reads the values in the order writeToParcel writes them.
     */
    protected NewsSectionModel(@NonNull Parcel in) {
        readFromParcel(in);
    }


    public NewsSectionModel(@Nullable NewsSection newsSection) {
        if (newsSection != null) {
            section_id = newsSection.getSection_id();
            section_name = newsSection.getSection_name();
            HasSubSections = newsSection.getHasSubSections();
            ExtractSubSections(newsSection.getSubSections());
            ExtractSectionNews(newsSection.getSection_news());
            // HasGroups is true for any non-empty string other than exactly "false". So "true"
            // gives true, while "" or null gives false, and "false" gives false. Because equals is
            // case-sensitive, "False" gives true.
            HasGroups = !TextUtils.isEmpty(newsSection.isHasGroups()) && !newsSection.isHasGroups().equals("false");

        }
    }

    /**
     * Null news entries are skipped; a null or empty list leaves section_news empty but non-null.
     */
    private void ExtractSectionNews(@Nullable List<NewsDetailsResponse> section_news) {
        this.section_news = new ArrayList<>();
        if (section_news != null)
            if (section_news != null && section_news.size() > 0) {
                for (NewsDetailsResponse newsResponse : section_news) {
                    if (newsResponse != null)
                        this.section_news.add(new News(newsResponse));
                }
            }
    }

    public boolean isHasGroups() {
        return HasGroups;
    }

    /**
     * Each entry becomes a child built by the public constructor, so the model tree has the same
     * depth as the response tree.
     */
    private void ExtractSubSections(@Nullable List<NewsSection> subSectionRespons) {
        SubSections = new ArrayList<>();
        if (subSectionRespons != null)
            if (subSectionRespons != null && subSectionRespons.size() > 0) {
                for (NewsSection subSection : subSectionRespons) {
                    SubSections.add(new NewsSectionModel(subSection));
                }
            }

    }

    public List<NewsSectionModel> getSubSections() {
        return SubSections;
    }

    public int getHasSubSections() {
        return HasSubSections;
    }

    public int getSection_id() {
        return section_id;
    }


    public String getSection_name() {
        return section_name;
    }


    public ArrayList<News> getSection_news() {
        return section_news;
    }

    public static final Creator<NewsSectionModel> CREATOR = new Creator<NewsSectionModel>() {
        @NonNull
        @Override
        public NewsSectionModel createFromParcel(@NonNull Parcel source) {
            return new NewsSectionModel(source);
        }

        @NonNull
        @Override
        public NewsSectionModel[] newArray(int size) {
            return new NewsSectionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * readFromParcel mirrors this order; HasGroups comes last as one byte, 1 for true and 0 for
     * false.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.section_id);
        dest.writeString(this.section_name);
        dest.writeInt(this.HasSubSections);
        dest.writeTypedList(this.SubSections);
        dest.writeTypedList(this.section_news);
        dest.writeByte(this.HasGroups ? (byte) 1 : (byte) 0);
    }

    private void readFromParcel(@NonNull Parcel in) {
        this.section_id = in.readInt();
        this.section_name = in.readString();
        this.HasSubSections = in.readInt();
        this.SubSections = new ArrayList<>();
        in.readTypedList(this.SubSections, NewsSectionModel.CREATOR);
        this.section_news = new ArrayList<>();
        in.readTypedList(this.section_news, News.CREATOR);
        // Any non-zero byte reads back as true.
        this.HasGroups = in.readByte() != 0;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }
}
