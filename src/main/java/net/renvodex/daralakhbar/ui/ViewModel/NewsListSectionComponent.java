/*
 * Stacks one SectionNewsComponent per news section, followed by one VideoSectionComponent, built
 * from a list of Part through HomeDataHelper. bindData clears and rebuilds these children, and
 * updateData refreshes them in place. The section name and the two listeners are handed to
 * children only when they are created, so the setters must be called before bindData to take
 * effect.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.renvodex.daralakhbar.engine.business.datahelper.HomeDataHelper;
import net.renvodex.daralakhbar.engine.model.entities.NewsSectionModel;
import net.renvodex.daralakhbar.engine.model.entities.Part;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.ui.utilities.Logger;

public class NewsListSectionComponent extends LinearLayout {

    /**
     * Passed to every section child created by bindData; null lets each child fall back to its own
     * default.
     */
    private String sectionName;
    private SectionNewsComponent.onSectionNewsComponentClicked newsListener;
    private VideoSectionComponent.onSectionVideoCompoentClicked videoListener;

    public NewsListSectionComponent(Context context) {
        super(context);
    }

    public NewsListSectionComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsListSectionComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setNewsListener(SectionNewsComponent.onSectionNewsComponentClicked newsListener) {
        this.newsListener = newsListener;
    }

    public void setVideoListener(VideoSectionComponent.onSectionVideoCompoentClicked videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Refreshes the existing children in place instead of rebuilding them. The order of news
     * children must match the order of the section list. j counts only news children; news children
     * past the section count keep their data, and the loop goes on to the video child after them.
     */
    public void updateData(ArrayList<Part> homeData, Boolean showHeader) {

        try {
            ArrayList<NewsSectionModel> sections = HomeDataHelper.getNewsSectionsList(homeData);
            ArrayList<Videos> videos = HomeDataHelper.getHomeVideos(homeData);
            // With no sections nothing is refreshed, not even the video child.
            if (sections != null && sections.size() > 0) {
                int sectionCount = sections.size();
                int childCount = getChildCount();
                for (int i = 0, j = 0; i < childCount; ++i) {
                    View childAt = getChildAt(i);
                    if (childAt != null) {
                        if (childAt instanceof SectionNewsComponent && j < sectionCount) {
                            SectionNewsComponent newsComponent = (SectionNewsComponent) childAt;
                            newsComponent.updateData(sections.get(j), showHeader);
                            ++j;
                        } else {
                            if (childAt instanceof VideoSectionComponent) {
                                VideoSectionComponent videoSectionComponent = (VideoSectionComponent) childAt;
                                // Every video child gets the same full video list.
                                videoSectionComponent.updateData(videos);
                            }
                        }
                    }
                }

            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Null or empty sections return early, keeping the existing children instead of clearing them.
     */
    public void bindData(ArrayList<Part> homeData, Boolean showHeader) {
        try {
            ArrayList<NewsSectionModel> sections = HomeDataHelper.getNewsSectionsList(homeData);


            if (sections != null && sections.size() > 0) {
                // Clearing happens only after sections are known to exist, so a failed or empty
                // load never blanks the list.
                removeAllViews();
                int size = sections.size();
                for (int i = 0; i < size; ++i) {
                    NewsSectionModel newsSectionModel = sections.get(i);
                    SectionNewsComponent sectionNewsComponent = new SectionNewsComponent(getContext(), sectionName);
                    sectionNewsComponent.setListener(newsListener);
                    sectionNewsComponent.bindData(newsSectionModel, showHeader, i == -1);
                    addView(sectionNewsComponent);
                    // The video block is added once, after the last section, so videos appear only
                    // when there is at least one news section.
                    if (i == (size - 1)) {
                        setVideosUI(homeData);
                    }
                }

            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }

    }

    private void setVideosUI(ArrayList<Part> homeData) {
        try {
            ArrayList<Videos> videos = HomeDataHelper.getHomeVideos(homeData);
            // An empty list adds nothing; a null list throws, and the exception is caught and
            // logged below.
            if (videos.size() > 0) {
                VideoSectionComponent videoSectionComponent = new VideoSectionComponent(getContext());
                videoSectionComponent.setOnSectionVideoCompoentClicked(videoListener);
                videoSectionComponent.bindData(videos);
                addView(videoSectionComponent);
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }


}
