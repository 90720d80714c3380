/*
 * Renders the header of a video details screen: preview image, source logo, title, date, view
 * count, HTML description and a feature-videos section header. bindData and updateData copy values
 * and visibility flags from a VMVideoDetails model into those views and keep the model for later
 * taps. Tapping the preview starts the full-screen player for the bound video. setViewsFontSize
 * and switchReadMode restyle the cached views without reading the model, so they can run before or
 * after a bind.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.activities.videos.details.VMVideoDetails;
import net.renvodex.daralakhbar.ui.customviews.AspectRatioImageView;
import net.renvodex.daralakhbar.ui.utilities.InAppBrowserUtils;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class VideoDetailsComponent extends LinearLayout implements View.OnClickListener {

    private final AspectRatioImageView mVideoImage;
    private final ImageView videosSourceLogo;
    private final TextView mVideoTitle;
    private final TextView mVideoDate;
    private final TextView mVideoNoOfViews;
    private TextView mVideoDetails;
    private final SectionHeader sectionHeader;

    /**
     * Null until the first non-null bind. onClick checks it before use, and setFeatureVideos is
     * called only after it has been assigned.
     */
    private VMVideoDetails vm;
    /**
     * One helper per view, used to render the description as HTML.
     */
    private final InAppBrowserUtils appBrowserUtils = new InAppBrowserUtils();

    /**
     * The inflated layout must contain a SectionHeader with id feature_videos_section, because it
     * is cast here and given its title before any bind.
     */
    public VideoDetailsComponent(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.videos_details_header, this);

        Resources resources = getContext().getResources();

        mVideoImage = (AspectRatioImageView) findViewById(R.id.video_image);
        videosSourceLogo = (ImageView) findViewById(R.id.videos_sourceLogo);
        mVideoTitle = (TextView) findViewById(R.id.video_title);
        mVideoDate = (TextView) findViewById(R.id.video_date);
        mVideoNoOfViews = (TextView) findViewById(R.id.video_no_of_views);
        mVideoDetails = (TextView) findViewById(R.id.video_details);
        sectionHeader = (SectionHeader) findViewById(R.id.feature_videos_section);

        // The preview image is the only view given this listener, which matches the single case in
        // onClick. The placeholder shows until a preview image is loaded.
        mVideoImage.setOnClickListener(this);
        mVideoImage.setImageResource(R.drawable.place_holder_main_article_img);
        UIUtilities.setBoldTextFont(mVideoTitle, getContext());
        mVideoTitle.setTextSize(resources.getDimension(R.dimen.tabs_font_size));
        UIUtilities.setBoldTextFont(mVideoDate, getContext());
        mVideoDate.setTextSize(resources.getDimension(R.dimen.news_date_font_size));
        UIUtilities.setBoldTextFont(mVideoNoOfViews, getContext());
        mVideoNoOfViews.setTextSize(resources.getDimension(R.dimen.news_date_font_size));
        mVideoDetails.setTextSize(resources.getDimension(R.dimen.news_details_font_size));
        UIUtilities.setBoldTextFont(mVideoDetails, getContext());
        mVideoDetails.setLinkTextColor(0xff018966);
        sectionHeader.initHeader(getContext().getString(R.string.section_features_videos));

    }

    public VideoDetailsComponent(@NonNull Context context) {
        this(context, null);
    }

    public VideoDetailsComponent(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A null model changes nothing. Unlike updateData, this also sets the description's text,
     * visibility and link handling. It has no try block, so an error from the model or the views
     * reaches the caller.
     */
    public void bindData(VMVideoDetails vmodel) {
        if (vmodel != null) {
            vm = vmodel;
            mVideoTitle.setText(vm.getVideoTitle());

            // LinkMovementMethod lets the TextView handle taps on links in the description. The
            // raw text is set first, and the same text then goes to setTextViewHTML.
            mVideoDetails.setMovementMethod(LinkMovementMethod.getInstance());
            mVideoDetails.setText(vm.getVideoDetails());
            mVideoDetails.setVisibility(vm.getVideoDetailsVisibility());
            appBrowserUtils.setTextViewHTML(mVideoDetails, vm.getVideoDetails(), getContext());

            mVideoNoOfViews.setText(vm.getNumberOfViews());
            mVideoNoOfViews.setVisibility(vm.getNumberOfViewVisibility());

            // Images load only when the model reports them valid. Otherwise the view keeps its
            // current content, which for the preview is the placeholder set at construction.
            if (vm.hasValidPreviewImage()) {
                Glide.with(getContext()).load(vm.getPreviewImage()).placeholder(R
                        .drawable.place_holder_main_article_img).into(mVideoImage);
            }
            if (vm.hasValidSourceLogo()) {
                Glide.with(getContext()).load(vm.getSourceLogo()).placeholder(R
                        .drawable.place_holder_main_article_img).into(videosSourceLogo);
            }
            mVideoDate.setText(vm.getTimeAgo());
            // Runs last, after vm has been assigned, because it reads vm.
            setFeatureVideos();

        }

    }


    /**
     * Refreshes the title, view count, source logo, date, preview and header visibility, but
     * leaves the description unchanged. An error is logged, and every step after the failing one
     * is skipped.
     */
    public void updateData(@Nullable VMVideoDetails vmodel) {
        if (vmodel != null) {
            try {
                vm = vmodel;

                // set video title
                mVideoTitle.setText(vm.getVideoTitle());

                // set views no.
                mVideoNoOfViews.setText(vm.getNumberOfViews());
                mVideoNoOfViews.setVisibility(vm.getNumberOfViewVisibility());

                // set source logo
                if (vm.hasValidSourceLogo()) {
                    Glide.with(getContext()).load(vm.getSourceLogo()).placeholder(R
                            .drawable.place_holder_main_article_img).into(videosSourceLogo);
                }
                // set publish time
                mVideoDate.setText(vm.getTimeAgo());


                if (vm.hasValidPreviewImage()) {
                    Glide.with(getContext()).load(vm.getPreviewImage()).placeholder(R
                            .drawable.place_holder_main_article_img).into(mVideoImage);
                }

                // set feature videos section header visibility
                setFeatureVideos();
            } catch (Throwable e) {
                Logger.Log_E(e);
            }
        }
    }


    /**
     * Needs vm to be set. Both callers assign it before calling.
     */
    private void setFeatureVideos() {
        if (sectionHeader != null)
            sectionHeader.setVisibility(vm.getSectionHeaderVisibility());

    }

    /**
     * The values go straight to setTextSize(float), so they are read as scaled pixels. Only the
     * title and the date change; the view count and the description keep their sizes.
     */
    public void setViewsFontSize(float savedFontSize, float savedTitleFontSize) {

        // set video title font
        mVideoTitle.setTextSize(savedTitleFontSize);

        // set date font
        mVideoDate.setTextSize(savedFontSize);

    }

    /**
     * Background and text colors come from the same two resources in opposite roles, so the title,
     * view count and date always contrast with the background.
     */
    public void switchReadMode(boolean isNightMode) {
        int bg_color = ContextCompat.getColor(getContext(), isNightMode ? R.color.news_details_body :
                R.color.white_bg);
        int text_color = ContextCompat.getColor(getContext(), !isNightMode ? R.color.news_details_body :
                R.color.white_bg);
        setBackgroundColor(bg_color);

        // set text colors
        mVideoTitle.setTextColor(text_color);
        mVideoNoOfViews.setTextColor(text_color);
        mVideoDate.setTextColor(text_color);

        // switch section header mode
        sectionHeader.switchReadMode(!isNightMode);

    }

    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.video_image:
                // The full-screen player is started only when a model is bound and reports a valid
                // video. Otherwise the tap does nothing.
                if (vm != null && vm.hasValidVideo()) {
                    UIManager.startVideoFullScreenActivity(getContext(), vm.getVideoId(), vm.getVideo());
                }
                break;
        }
    }
}
