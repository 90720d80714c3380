/*
 * Represents one part of a main news response: a name, a type, and three content lists of news,
 * videos and sections. The response constructor fills each list through its own builder from
 * part.getItems(), turning each entry into the matching model class. The Parcelable methods carry
 * the name, type and three lists in a fixed order. Getters hand out the stored lists themselves,
 * so changes made by callers show up here.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.engine.business.items.response.MainNewsPartResponse;
import net.renvodex.daralakhbar.engine.business.items.response.NewsDetailsResponse;
import net.renvodex.daralakhbar.engine.business.items.response.NewsSection;
import net.renvodex.daralakhbar.engine.business.items.response.VideosDetailsResponse;

public class Part implements Parcelable {

    private String part_name;
    private int part_type;

    private ArrayList<News> partNews;
    private ArrayList<Videos> partVideos;
    private ArrayList<NewsSectionModel> sections;


    /**
     * Public Parcel constructor; CREATOR calls it, and it reads in writeToParcel's order.
     */
    public Part(@NonNull Parcel parcel) {
        readFromParcel(parcel);
    }

    public Part(@Nullable MainNewsPartResponse part) {
        // With a null part, the name and type stay null and 0, and all three lists stay null.
        if (part != null) {
            // A missing name becomes "", so a part built from a response never has a null name.
            part_name = part.getPart_name() == null ? "" : part.getPart_name();
            part_type = part.getPart_type();

            buildPartNewsFromResponse(part.getItems().getPart_news());
            buildPartVideosFromResponse(part.getItems().getPart_videos());
            buildPartSectionsFromResponse(part.getItems().getSections());
        }
    }

    /**
     * A null or empty input leaves an empty list. Each entry becomes a NewsSectionModel, which
     * converts its own sub-sections and news.
     */
    private void buildPartSectionsFromResponse(@Nullable List<NewsSection> sections) {
        this.sections = new ArrayList<>();
        if (sections != null) {
            if (sections != null && sections.size() > 0) {
                for (NewsSection section : sections) {
                    this.sections.add(new NewsSectionModel(section));
                }
            }
        }
    }

    /**
     * Null video entries are skipped; for example, two entries with one null give one Videos.
     */
    private void buildPartVideosFromResponse(@Nullable List<VideosDetailsResponse> videos) {
        partVideos = new ArrayList<>();
        if (videos != null) {
            if (videos != null && videos.size() > 0) {
                for (VideosDetailsResponse vidReponse : videos) {
                    if (vidReponse != null)
                        partVideos.add(new Videos(vidReponse));
                }
            }
        }
    }

    /**
     * Null news entries are skipped; a null or empty input leaves an empty list.
     */
    private void buildPartNewsFromResponse(@Nullable List<NewsDetailsResponse> newsList) {
        partNews = new ArrayList<>();
        if (newsList != null) {
            if (newsList != null && newsList.size() > 0) {
                for (NewsDetailsResponse newsResponse : newsList) {
                    if (newsResponse != null)
                        partNews.add(new News(newsResponse));
                }
            }
        }
    }


    public ArrayList<News> getPartNews() {
        return partNews;
    }

    public ArrayList<Videos> getPartVideos() {
        return partVideos;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is name, type, news, videos, sections; readFromParcel must match it exactly.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.part_name);
        dest.writeInt(this.part_type);
        dest.writeTypedList(this.partNews);
        dest.writeTypedList(this.partVideos);
        dest.writeTypedList(this.sections);
    }

    /**
     * Each list is recreated before reading so readTypedList has a target, and each element is
     * rebuilt through its own class's CREATOR.
     */
    private void readFromParcel(@NonNull Parcel in) {
        this.part_name = in.readString();
        this.part_type = in.readInt();
        this.partNews = new ArrayList<>();
        in.readTypedList(this.partNews, News.CREATOR);
        this.partVideos = new ArrayList<>();
        in.readTypedList(this.partVideos, Videos.CREATOR);
        this.sections = new ArrayList<>();
        in.readTypedList(this.sections, NewsSectionModel.CREATOR);

    }

    public static final Creator<Part> CREATOR = new Creator<Part>() {
        @NonNull
        @Override
        public Part createFromParcel(@NonNull Parcel source) {
            return new Part(source);
        }

        @NonNull
        @Override
        public Part[] newArray(int size) {
            return new Part[size];
        }
    };

    public ArrayList<NewsSectionModel> getSections() {
        return sections;
    }

    /**
     * Replaces the stored reference; the list is not copied.
     */
    public void setSections(ArrayList<NewsSectionModel> sections) {
        this.sections = sections;
    }
}
