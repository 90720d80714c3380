/*
 * Holds a video item for display and for passing between Android components as a Parcelable. The
 * main constructor copies a VideosDetailsResponse. It replaces null strings with empty ones,
 * converts the preview image URL to HTTPS, strips script tags from the details, and builds related
 * videos, sections and the source as nested objects. checkYouTubeVideo then derives a YouTube key
 * and flag, from the embed URL for responses and from the plain video URL for a
 * SpecialSectionVideoModel. writeToParcel and readFromParcel must keep the same field order.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.engine.business.items.response.SectionResponse;
import net.renvodex.daralakhbar.engine.business.items.response.SourceResponse;
import net.renvodex.daralakhbar.engine.business.items.response.VideosDetailsResponse;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionVideoModel;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class Videos implements Parcelable {
    private int video_id;
    private String video_title;
    private String video_preview_image;
    private String video_date;
    private String source_date;
    private String video_url;
    private String video_details;
    private ArrayList<Videos> related_videos;
    private List<Section> video_sections;
    private Source video_source;
    private int NUM_OF_COMMENTS;
    private int NUM_OF_Views;
    private int NUM_OF_SHARES;
    private String video_Host;
    private String video_embded_url;

    /**
     * Both are derived by checkYouTubeVideo rather than taken from the response. Both are
     * parcelled, so they survive transfer without being derived again.
     */
    private String youtubeVideoKey;
    private boolean isYoutubeVideo;

    /**
     * Sets only video_url; every other field, including the lists and the source, stays null or
     * zero.
     */
    public Videos(SpecialSectionVideoModel videoModel) {
        this.video_url = videoModel.getVideoURL();
        checkYouTubeVideo(this.video_url);
    }

    /**
     * Leaves every field at its default, so the lists and the source are null.
     */
    public Videos() {

    }

    /**
     * A null response leaves the object as empty as the no-argument constructor. This is also what
     * each null entry in a related-videos list becomes.
     */
    public Videos(@Nullable VideosDetailsResponse videosDetailsResponse) {
        if (videosDetailsResponse != null) {
            video_id = videosDetailsResponse.getVideo_id();
            video_title = videosDetailsResponse.getVideo_title() == null ? "" : videosDetailsResponse.getVideo_title();
            video_preview_image = UIUtilities.convertHttpToHttps(videosDetailsResponse.getVideo_preview_image() == null ? "" : videosDetailsResponse.getVideo_preview_image());
            video_date = videosDetailsResponse.getVideo_date() == null ? "" : videosDetailsResponse.getVideo_date();
            source_date = videosDetailsResponse.getSource_date() == null ? "" : videosDetailsResponse.getSource_date();
            video_url = videosDetailsResponse.getVideo_url() == null ? "" : videosDetailsResponse.getVideo_url();
            NUM_OF_COMMENTS = videosDetailsResponse.getNUM_OF_COMMENTS();
            NUM_OF_Views = videosDetailsResponse.getNUM_OF_Views();
            NUM_OF_SHARES = videosDetailsResponse.getNUM_OF_SHARES();
            video_Host = videosDetailsResponse.getVideo_Host() == null ? "" : videosDetailsResponse.getVideo_Host();
            video_embded_url = videosDetailsResponse.getVideo_embded_url() == null ? "" : videosDetailsResponse.getVideo_embded_url();
            // Unlike the other strings, the details get no empty-string default here; handling of
            // a null value is left to removeScriptTags.
            video_details = UIUtilities.removeScriptTags(videosDetailsResponse.getVideo_details());
            ExtractSectionData(videosDetailsResponse.getVideo_section_id());
            ExtractVideosSource(videosDetailsResponse.getVideo_source());
            ExtractRelatedVideos(videosDetailsResponse.getRelated_videos());
            // Runs last, after video_embded_url is set, so for responses the embed URL, not
            // video_url, decides the YouTube key.
            checkYouTubeVideo(this.video_embded_url);
        }
    }

    private void checkYouTubeVideo(String url) {
        try {
            if (!TextUtils.isEmpty(url) && url.contains("www.youtube.com")) {
                int startIndex = url.indexOf("embed/") + 6;
                int lastIndex = url.length();
                youtubeVideoKey = url.substring(startIndex, lastIndex);
                isYoutubeVideo = !TextUtils.isEmpty(youtubeVideoKey);
            }
        } catch (Throwable e) {

            Logger.Log_E(e);
        }
    }

    public Videos(@NonNull Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Always replaces the list. Null entries are not skipped; each becomes an empty Videos through
     * the null branch of the response constructor. Nesting goes as deep as the response does.
     */
    private void ExtractRelatedVideos(@Nullable ArrayList<VideosDetailsResponse> related_videosDataResponse) {
        this.related_videos = new ArrayList<>();
        if (related_videosDataResponse != null && related_videosDataResponse.size() > 0) {
            for (VideosDetailsResponse videoDetailsResponse : related_videosDataResponse) {
                this.related_videos.add(new Videos(videoDetailsResponse));
            }
        }
    }

    /**
     * Only the section ID from each response is carried over; the remaining Section constructor
     * arguments are fixed values.
     */
    private void ExtractSectionData(@Nullable List<SectionResponse> video_section_data) {
        this.video_sections = new ArrayList<>();
        if (video_section_data != null && video_section_data.size() > 0) {
            for (SectionResponse section : video_section_data) {
                this.video_sections.add(new Section(section.getSection_id(), "", -1, -1, 0));
            }
        }
    }

    /**
     * Passes the response value to the Source constructor as it is and leaves all copying to
     * Source.
     */
    private void ExtractVideosSource(@NonNull SourceResponse video_source_data) {
        this.video_source = new Source(video_source_data);
    }

    /**
     * Boxes the int field. setVideo_id unboxes its argument, so passing null there throws
     * NullPointerException.
     */
    public Integer getVideo_id() {
        return video_id;
    }

    public void setVideo_id(Integer video_id) {
        this.video_id = video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_preview_image() {
        return video_preview_image;
    }

    public String getSource_date() {
        return source_date;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_details() {
        return video_details;
    }


    public ArrayList<Videos> getRelated_videos() {
        return related_videos;
    }

    public List<Section> getVideo_sections() {
        return video_sections;
    }

    public Source getVideo_source() {
        return video_source;
    }

    public int getNUM_OF_Views() {
        return NUM_OF_Views;
    }

    public boolean isYoutubeVideo() {
        return isYoutubeVideo;
    }

    public String getYoutubeVideoKey() {
        return youtubeVideoKey;
    }

    /**
     * Parcelable Interface Implementation follows
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(video_id);
        dest.writeString(video_title);
        dest.writeString(video_preview_image);
        dest.writeString(video_date);
        dest.writeString(source_date);
        dest.writeString(video_url);
        dest.writeString(video_details);
        // readFromParcel reads these lists back with Videos.CREATOR and Section.CREATOR, in this
        // same order.
        dest.writeTypedList(related_videos);
        dest.writeTypedList(video_sections);
        // Read back with Source's class loader, at the same position in readFromParcel.
        dest.writeParcelable(video_source, flags);
        dest.writeInt(NUM_OF_COMMENTS);
        dest.writeInt(NUM_OF_Views);
        dest.writeInt(NUM_OF_SHARES);
        dest.writeString(video_Host);
        dest.writeString(video_embded_url);
        // The boolean is stored as one byte, 1 or 0, and is read back as true for any nonzero
        // value.
        dest.writeByte((byte) (isYoutubeVideo ? 1 : 0));
        dest.writeString(youtubeVideoKey);
    }

    public static final Parcelable.Creator<Videos> CREATOR = new Parcelable.Creator<Videos>() {

        @Override
        @NonNull
        public Videos createFromParcel(@NonNull Parcel source) {
            return new Videos(source);
        }

        @Override
        @NonNull
        public Videos[] newArray(int size) {
            return new Videos[size];
        }
    };

    /**
     * Must mirror writeToParcel field for field, because any reordering shifts every later read.
     */
    private void readFromParcel(@NonNull Parcel parcel) {
        video_id = parcel.readInt();
        video_title = parcel.readString();
        video_preview_image = parcel.readString();
        video_date = parcel.readString();
        source_date = parcel.readString();
        video_url = parcel.readString();
        video_details = parcel.readString();

        // readTypedList fills an existing list, so fresh lists are created first. Related videos
        // reuse this class's CREATOR, so nested related videos are rebuilt recursively.
        related_videos = new ArrayList<>();
        parcel.readTypedList(related_videos, CREATOR);
        video_sections = new ArrayList<>();
        parcel.readTypedList(video_sections, Section.CREATOR);
        video_source = parcel.readParcelable(Source.class.getClassLoader());
        NUM_OF_COMMENTS = parcel.readInt();
        NUM_OF_Views = parcel.readInt();
        NUM_OF_SHARES = parcel.readInt();
        video_Host = parcel.readString();
        video_embded_url = parcel.readString();
        isYoutubeVideo = (parcel.readByte() != 0);
        youtubeVideoKey = parcel.readString();
    }
}
