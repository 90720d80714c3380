/*
 * Holds one news source entry from a service response: article link and title, images, relative
 * age text, and the source's id, name, logo and count. With only getters and no constructor,
 * nothing in this class assigns the fields, so any that are never set stay null or 0.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

import java.util.List;

/**
 * Service Response Item
 */
public class SourceResponse {

    private String news_link;

    public String getNews_link() {
        return news_link;
    }

    private String News_Title;

    public String getNews_Title() {
        return News_Title;
    }

    private List<NewsImageResponse> images;

    public List<NewsImageResponse> getImages() {
        return images;
    }

    private String time_ago;

    public String getTime_ago() {
        return time_ago;
    }

    private int source_id;

    public int getSource_id() {
        return source_id;
    }

    private String source_name;

    public String getSource_name() {
        return source_name;
    }

    private String source_logo;

    public String getSource_logo() {
        return source_logo;
    }

    private int Number_of_sources;

    public int getNumber_of_sources() {
        return Number_of_sources;
    }
}
