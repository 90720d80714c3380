package net.renvodex.daralakhbar.ui.activities.videos.details.adapters;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.ui.activities.videos.details.VideoDetailsFragment;

/**
 * Pages video details. Items whose video id is -110 are ad placeholders that setVideos inserts.
 */
public class VideosDetailsStatePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Videos> videosList;
    private int videoId;
    private final boolean hasVideoObject;
    private boolean isFromNotification = false;

    /**
     * With this constructor videosList stays null. The pager then shows a single page for videoId,
     * and setVideos does nothing.
     */
    public VideosDetailsStatePagerAdapter(FragmentManager fm, int videoId, boolean hasVideoObject, boolean isFromNotification) {
        super(fm);
        this.videoId = videoId;
        this.hasVideoObject = hasVideoObject;
        this.isFromNotification = isFromNotification;
    }

    public VideosDetailsStatePagerAdapter(FragmentManager fm, ArrayList<Videos> videosList, boolean hasVideoObject, boolean isFromNotification) {
        super(fm);

        if (videosList == null) {
            this.videosList = new ArrayList<Videos>();
        } else {
            this.videosList = videosList;
        }

        this.hasVideoObject = hasVideoObject;
        this.isFromNotification = isFromNotification;
    }

    /**
     * Each page gets the argument keys VMVideoDetails reads. Without the video object the page
     * fetches the video by its id.
     */
    @NonNull
    @Override
    public VideoDetailsFragment getItem(int position) {
        VideoDetailsFragment fragment = new VideoDetailsFragment();
        Bundle args = new Bundle();
        if (hasVideoObject) {
            args.putParcelable("videoObj", videosList.get(position));
        } else {
            args.putInt("videoId", videosList != null ? videosList.get(position).getVideo_id() : videoId);
        }
        args.putBoolean("push_notification_key", isFromNotification);
        args.putBoolean("isAds", isAdsFragment(position));
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isAdsFragment(int position) {
        // When videosList is null, no page is treated as an ad.
        return (videosList != null && videosList.get(position) != null && videosList.get(position).getVideo_id() == ServicesConstant.INTENT_KEY_AD_ID);
    }

    @Override
    public int getCount() {
        // A null list means a single page built from videoId.
        return videosList != null ? videosList.size() : 1;
    }

    /**
     * Appends videos to the pager. If ads are enabled, a placeholder goes after every
     * AdsViewRepeat items. Null or empty input is ignored.
     */
    public void setVideos(List<Videos> videos) {

        Globals instance = Globals.getInstance();

        if (videos != null && videos.size() > 0 && instance != null) {

            boolean adsEnabled = instance.isAdsPagerEnabledPerVersion();
            int AdsViewRepeat = instance.getAdsRepeatCount();

            if (adsEnabled && AdsViewRepeat > 0) {
                List<Videos> listOfVideosWithAds = new ArrayList<>(videos.size() + (videos.size() / AdsViewRepeat));

                // The counter starts again on each call, as in the first list the activity builds.
                int c = 0;

                for (int i = 0; i < videos.size(); i++) {

                    listOfVideosWithAds.add(videos.get(i));

                    if (++c == AdsViewRepeat) {

                        Videos adsVideo = new Videos();
                        adsVideo.setVideo_id(ServicesConstant.INTENT_KEY_AD_ID);
                        listOfVideosWithAds.add(adsVideo);

                        c = 0;
                    }
                }

                videos = listOfVideosWithAds;
            }

            // In single-video mode (videosList is null) the appended batch is dropped.
            if (videosList != null) {
                videosList.addAll(videos);
                notifyDataSetChanged();
            }
        }
    }

}
