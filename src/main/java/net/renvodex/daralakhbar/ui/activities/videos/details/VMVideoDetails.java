package net.renvodex.daralakhbar.ui.activities.videos.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.engine.model.entities.Section;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * View model class for the fragment {@link VideoDetailsFragment},
 * Mapping and Rendering the instance of {@link Videos}.
 */
public class VMVideoDetails {

    private Videos mVideoObj;
    private boolean isFromNotification;
    private int mVideoIdValue;
    private boolean isAdFragment;

    /**
     * to update the view model with the data comes within the bundle
     * @param arguments, the arguments bundle holding the video data
     */
    public void updateModelWithArgument(Bundle arguments) {
        // A missing key counts as not from a notification.
        isFromNotification = arguments.containsKey("push_notification_key") && arguments.getBoolean("push_notification_key", false);
        mVideoObj = arguments.getParcelable("videoObj");
        // getInt gives 0 when the key is missing; this id is used only when there is no video
        // object.
        mVideoIdValue = arguments.getInt("videoId");
        isAdFragment =  arguments.getBoolean("isAds",false);
    }


    public boolean isAdFragment(){
        return isAdFragment;
    }


    public int getVideoId() {
        // The video object's id takes precedence over the bare id from the bundle.
        return hasValidVideo() ? mVideoObj.getVideo_id() : mVideoIdValue;
    }

    /**
     * @return if the {@link Videos} instance is not null
     */
    public boolean hasValidVideo() {
        return mVideoObj != null;
    }

    public boolean isFromNotification(){
        return isFromNotification;
    }

    public Videos getVideo(){
        return mVideoObj;
    }

    /**
     * A null video is ignored, so the previous one is kept.
     */
    public void fillingVideo(Videos video){
        if(video!=null) {
            mVideoObj=video;
        }
    }

    public List<Section> getSectionIds() {
        return hasValidVideo() ? mVideoObj.getVideo_sections() : null;
    }

    /**
     * @return with validity of the related Videos List
     */
    public boolean hasValidRelatedVideo() {
        return hasValidVideo() && mVideoObj.getRelated_videos() != null;
    }

    /**
     * @return the List of related videos
     */
    public ArrayList<Videos> getRelatedVideos() {
        // With no related list, a new empty list is returned so callers can iterate without a null
        // check; additions to it are not stored.
        return hasValidRelatedVideo() ? mVideoObj.getRelated_videos() : new ArrayList<>();
    }

    /**
     * helper method to check the validity of a video at a specific position
     * @param position, the position of the video
     * @return if the position is within the related videos list
     */
    public boolean isRelatedVideosHasValidVideo(int position) {
        // Bounds check so the caller can safely call get(position).
        return hasValidRelatedVideo() && position >= 0 && position < getRelatedVideos().size();
    }

    /**
     * @return the visibility of the section header in the view
     */
    public int getSectionHeaderVisibility() {
        // The header is hidden both when the list is null and when it is empty.
        return hasValidRelatedVideo() && mVideoObj.getRelated_videos().size() > 0 ? View.VISIBLE : View.GONE;
    }

    /**
     * @return the title
     */
    public String getVideoTitle() {
        return hasValidVideo() && !TextUtils.isEmpty(mVideoObj.getVideo_title()) ? mVideoObj.getVideo_title() : "";
    }

    /**
     * @return the intent that will be responsible for the sharing functionality
     */
    public Intent getShareVideoIntent() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        // fromHtml turns markup in the title into plain text for the subject.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"NewsPortal: " +  Html.fromHtml(getVideoTitle()));
        // Uses getVideoId, so the link falls back to the bundle id when no video object is loaded.
        String videoUrl = "http://www.newsportal.example/videos/" + getVideoId();
        shareIntent.putExtra(Intent.EXTRA_TEXT, videoUrl);
        return shareIntent;
    }

    public boolean isValidForComment(){
        // Requires a positive id, which excludes the default 0 and the -110 id that marks ad
        // pages.
        return hasValidVideo() && mVideoObj.getVideo_id() > 0;
    }

    /**
     * Call only after isValidForComment returns true; the video object is used without a null
     * check.
     */
    public Bundle getCommentBundle(){
        Bundle bundle = new Bundle();
        bundle.putInt("videoIdForComments", mVideoObj.getVideo_id());
        bundle.putString("comment_type", "comments_type_videos");
        return bundle;
    }

    public String getVideoDetails(){
        return hasValidVideo() && !TextUtils.isEmpty(mVideoObj.getVideo_details()) ? mVideoObj.getVideo_details() : "";
    }

    /**
     * @return the visibility of the video discription in the view
     */
    public int getVideoDetailsVisibility(){
        return hasValidVideo() && !TextUtils.isEmpty(mVideoObj.getVideo_details()) ? View.VISIBLE : View.GONE;
    }

    /**
     * @return put the numbers in the right format
     */
    public String getNumberOfViews(){
        return hasValidVideo()? UIUtilities.viewsNumber(mVideoObj.getNUM_OF_Views()) : "";
    }

    public int getNumberOfViewVisibility(){
        // Hidden when the count is zero or negative.
        return hasValidVideo() && mVideoObj.getNUM_OF_Views() > 0 ? View.VISIBLE: View.GONE;
    }

    public boolean hasValidPreviewImage(){
        return hasValidVideo() && !TextUtils.isEmpty(mVideoObj.getVideo_preview_image());
    }

    public String getPreviewImage(){
        // Returns a non-empty placeholder url instead of an empty string.
        return hasValidPreviewImage() ? mVideoObj.getVideo_preview_image() : "http://www.dummy.com";
    }

    /**
     * @return if the source logo of the video is valid and not null
     */
    public boolean hasValidSourceLogo() {
        return hasValidSource() && !TextUtils.isEmpty(mVideoObj.getVideo_source().getSource_logo());
    }

    /**
     * @return the source logo url, or a placeholder url if there is none
     */
    public String getSourceLogo() {
        return hasValidSourceLogo() ? mVideoObj.getVideo_source().getSource_logo() : "http://www.dummy.com";
    }

    /**
     * @return if the source of the {@link Videos} object is valid
     */
    public boolean hasValidSource() {
        return hasValidVideo() && mVideoObj.getVideo_source() != null;
    }

    /**
     * extracts the time when the video was published
     * @return the time pattern
     */
    public String getTimeAgo() {
        return (hasValidSource() && !TextUtils.isEmpty(mVideoObj.getVideo_source().getTime_ago())) ?
                mVideoObj.getVideo_source().getTime_ago() : "";
    }
}
