/*
 * Holds the details of one video from a service response: counts, host and URLs, title, text,
 * dates, preview image, sections, source and related videos. It has only getters, so fields that
 * are never set stay null or 0.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

import java.util.ArrayList;
import java.util.List;

public class VideosDetailsResponse {

    private String source_date;

    public String getSource_date() {
        return source_date;
    }

    private String video_preview_image;

    public String getVideo_preview_image() {
        return video_preview_image;
    }

    /**
     * Holds section objects rather than bare ids; each exposes its id through getSection_id.
     */
    private List<SectionResponse> video_section_id;

    public List<SectionResponse> getVideo_section_id() {
        return video_section_id;
    }

    /**
     * Reuses the news source item, so the video's source has the same link, title, image and logo
     * fields.
     */
    private SourceResponse video_source;

    public SourceResponse getVideo_source() {
        return video_source;
    }

    private int NUM_OF_COMMENTS;

    public int getNUM_OF_COMMENTS() {
        return NUM_OF_COMMENTS;
    }

    private int NUM_OF_Views;

    public int getNUM_OF_Views() {
        return NUM_OF_Views;
    }

    private int NUM_OF_SHARES;

    public int getNUM_OF_SHARES() {
        return NUM_OF_SHARES;
    }

    private String video_Host;

    public String getVideo_Host() {
        return video_Host;
    }

    private String video_embded_url;

    public String getVideo_embded_url() {
        return video_embded_url;
    }

    private int video_id;

    public int getVideo_id() {
        return video_id;
    }

    private String video_title;

    public String getVideo_title() {
        return video_title;
    }

    private String video_details;

    public String getVideo_details() {
        return video_details;
    }

    private String video_date;

    public String getVideo_date() {
        return video_date;
    }

    private String video_url;

    public String getVideo_url() {
        return video_url;
    }

    /**
     * Each related video is this same type and may carry its own related_videos list, so code that
     * walks them recursively must stop on null.
     */
    private ArrayList<VideosDetailsResponse> related_videos;

    public ArrayList<VideosDetailsResponse> getRelated_videos() {
        return related_videos;
    }


}
