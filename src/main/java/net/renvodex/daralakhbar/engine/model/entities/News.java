/*
 * Converts a NewsDetailsResponse into a flat news item and carries it between Android components
 * as a Parcelable. The response constructor copies the scalar fields, turning null strings into
 * "", then hands off to four Extract helpers that build the section, featured-news, source and
 * image data. Featured news are themselves News built by the same constructor, so a response nests
 * recursively. writeToParcel and readFromParcel move the twenty fields in one fixed order, and
 * CREATOR routes unparceling through the private Parcel constructor.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.renvodex.daralakhbar.engine.business.items.response.NewsDetailsResponse;
import net.renvodex.daralakhbar.engine.business.items.response.NewsImageResponse;
import net.renvodex.daralakhbar.engine.business.items.response.SectionResponse;
import net.renvodex.daralakhbar.engine.business.items.response.SourceResponse;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class News implements Parcelable {

    private int news_id;
    private String news_title;
    private String news_description;
    private String news_date;

    /**
     * URLs and caption of the first response image, or "" for all four when there is none; see
     * ExtractNewImages.
     */
    private String news_xlarge_image_url;
    private String news_large_image_url;
    private String news_small_image_url;

    private String news_large_image_caption;
    private int news_type_id;
    private String type;
    private int part_id;
    private String sourceDate;


    private String main_section_name;
    private List<String> Tags;


    /**
     * Sections related to news.
     */
    private List<Section> news_section_id;
    /**
     * Sources and featured news are rebuilt as new lists on every non-null construction path, so
     * they are non-null unless the response constructor got null.
     */
    private ArrayList<Source> new_sources;
    private ArrayList<News> featuredNews;

    /**
     * Counters are copied from the response as they are; only the view count has a getter.
     */
    private int NUM_OF_COMMENTS;
    private int NUM_OF_SHARES;
    private int NUM_OF_Views;

    public News() {
    }

    /**
     * Used by CREATOR; restores state by reading the fields in the order writeToParcel wrote them.
     */
    private News(@NonNull Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Constructor used for building News Model using Response Object.
     *
     * @param newsResponse the news response object.
     */
    public News(@Nullable NewsDetailsResponse newsResponse) {
        // With a null response every field keeps its Java default: null strings and lists, and
        // zero ids and counts.
        if (newsResponse != null) {
            news_id = newsResponse.getNews_id();
            // The title, date, source date and section name fall back to "" so a parsed item never
            // holds null for them.
            news_title = newsResponse.getNews_title() == null ? "" : newsResponse.getNews_title();
            // The description goes through UIUtilities.getValidDetailsText instead of the plain
            // null check used for the other strings.
            news_description = UIUtilities.getValidDetailsText(newsResponse.getNews_description());
            news_date = newsResponse.getNews_date() == null ? "" : newsResponse.getNews_date();
            news_type_id = newsResponse.getNews_type_id();
            type = newsResponse.getType();

            part_id = newsResponse.getPart_id();

            sourceDate = newsResponse.getSource_date() == null ? "" : newsResponse.getSource_date();
            main_section_name = newsResponse.getMain_section_name() == null ? "" : newsResponse.getMain_section_name();

            // A null tag list becomes an immutable empty list; otherwise the list is kept as the
            // response returns it.
            Tags = newsResponse.getTags() == null ? Collections.<String>emptyList() : newsResponse.getTags();


            NUM_OF_COMMENTS = newsResponse.getNUM_OF_COMMENTS();
            NUM_OF_SHARES = newsResponse.getNUM_OF_SHARES();
            NUM_OF_Views = newsResponse.getNUM_OF_Views();
            // These four helpers run last and each sets only its own fields, so none depends on
            // another's result and their order among themselves does not matter.
            ExtractSectionData(newsResponse.getNews_section_id());
            ExtractFeatureNews(newsResponse.getFeatured_news());
            ExtractNewsSources(newsResponse.getNew_source());
            ExtractNewImages(newsResponse.getImages());
        }
    }

    /**
     * Only index 0 is used: for a list of three images, the xlarge, large, small and caption of
     * the first become this item's image fields and the other two are ignored. A null list, an
     * empty list or a null first entry sets all four to "".
     */
    private void ExtractNewImages(@Nullable List<NewsImageResponse> images) {
        if (images != null && images.size() > 0 && images.get(0) != null) {
            NewsImageResponse imagesItem = images.get(0);
            news_xlarge_image_url = imagesItem.getXlarge();
            news_large_image_url = imagesItem.getLarge();
            news_small_image_url = imagesItem.getSmall();
            news_large_image_caption = imagesItem.getCaption();
        } else {
            news_xlarge_image_url = "";
            news_large_image_url = "";
            news_small_image_url = "";
            news_large_image_caption = "";
        }
    }

    /**
     * Null entries are skipped, so the result can be shorter than the input; a null input gives an
     * empty, non-null list.
     */
    private void ExtractNewsSources(@Nullable List<SourceResponse> new_source) {
        new_sources = new ArrayList<>();
        if (new_source != null) {
            for (SourceResponse source : new_source) {
                if (source != null) {
                    new_sources.add(new Source(source));
                }
            }
        }
    }

    /**
     * Null entries are skipped and a null input gives an empty list; for example three responses
     * with one null give two featured items.
     */
    private void ExtractFeatureNews(@Nullable List<NewsDetailsResponse> related_news) {
        featuredNews = new ArrayList<>();
        if (related_news != null) {
            for (NewsDetailsResponse newsResponse : related_news) {
                // Each featured item goes through this same constructor, which builds its own
                // featured list in turn.
                if (newsResponse != null)
                    featuredNews.add(new News(newsResponse));
            }
        }
    }

    /**
     * Each response section becomes a Section that holds only its id, with an empty name; the
     * other constructor arguments are passed as -1, -1 and 0.
     */
    private void ExtractSectionData(@Nullable List<SectionResponse> list_of_sections) {
        news_section_id = new ArrayList<>();
        if (list_of_sections != null) {
            for (int i = 0; i < list_of_sections.size(); i++) {
                news_section_id.add(new Section(list_of_sections.get(i).getSection_id(), "", -1, -1, 0));
            }
        }
    }

    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_description() {
        return news_description;
    }

    public String getNews_date() {
        return news_date;
    }

    public void setNews_date(String news_date) {
        this.news_date = news_date;
    }

    public String getNews_xlarge_image_url() {
        return news_xlarge_image_url;
    }

    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }


    public List<Section> getNews_section_id() {
        return news_section_id;
    }


    /**
     * Returns the list built from getFeatured_news: the stored list object itself, not a copy.
     */
    public ArrayList<News> getRelated_news() {
        return featuredNews;
    }

    public String getSourceDate() {
        return sourceDate;
    }

    public ArrayList<Source> getNews_sources() {
        return new_sources;
    }


    public String getMain_section_name() {
        return main_section_name;
    }

    public void setMain_section_name(String main_section_name) {
        this.main_section_name = main_section_name;
    }

    public int getNUM_OF_Views() {
        return NUM_OF_Views;
    }


    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the parcel layout. readFromParcel must read the same types in the
     * same order, so adding, removing or moving a field means changing both methods together. For
     * example, sourceDate sits between featuredNews and new_sources.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.news_id);
        dest.writeString(this.news_title);
        dest.writeString(this.news_description);
        dest.writeString(this.news_date);
        dest.writeString(this.news_xlarge_image_url);
        dest.writeString(this.news_large_image_url);
        dest.writeString(this.news_small_image_url);
        dest.writeString(this.news_large_image_caption);
        dest.writeInt(this.news_type_id);
        dest.writeString(this.type);
        dest.writeInt(this.part_id);
        dest.writeTypedList(this.news_section_id);
        // Each featured item is written through its own writeToParcel, nesting the full News
        // layout inside this one.
        dest.writeTypedList(this.featuredNews);
        dest.writeString(this.sourceDate);
        dest.writeTypedList(this.new_sources);
        dest.writeString(this.main_section_name);
        dest.writeStringList(this.Tags);
        dest.writeInt(this.NUM_OF_COMMENTS);
        dest.writeInt(this.NUM_OF_SHARES);
        dest.writeInt(this.NUM_OF_Views);
    }

    /**
     * Each list is read into a fresh ArrayList. After unparceling, every list is mutable, even
     * when the original Tags was the immutable empty list.
     */
    private void readFromParcel(@NonNull Parcel in) {
        this.news_id = in.readInt();
        this.news_title = in.readString();
        this.news_description = in.readString();
        this.news_date = in.readString();
        this.news_xlarge_image_url = in.readString();
        this.news_large_image_url = in.readString();
        this.news_small_image_url = in.readString();
        this.news_large_image_caption = in.readString();
        this.news_type_id = in.readInt();
        this.type = in.readString();
        this.part_id = in.readInt();
        this.news_section_id = new ArrayList<>();
        in.readTypedList(this.news_section_id, Section.CREATOR);
        this.featuredNews = new ArrayList<>();
        in.readTypedList(this.featuredNews, News.CREATOR);
        this.sourceDate = in.readString();
        this.new_sources = new ArrayList<>();
        in.readTypedList(this.new_sources, Source.CREATOR);
        this.main_section_name = in.readString();
        // readStringList fills an existing list, so it needs a new list to write into.
        this.Tags = new ArrayList<>();
        in.readStringList(this.Tags);
        this.NUM_OF_COMMENTS = in.readInt();
        this.NUM_OF_SHARES = in.readInt();
        this.NUM_OF_Views = in.readInt();
    }

    /**
     * Required by Parcelable; readTypedList calls that pass News.CREATOR also go through it for
     * nested featured items.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @NonNull
        @Override
        public News createFromParcel(@NonNull Parcel source) {
            return new News(source);
        }

        @NonNull
        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
