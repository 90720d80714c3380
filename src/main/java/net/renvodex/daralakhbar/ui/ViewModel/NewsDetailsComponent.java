/*
 * Shows a news article's header: title, date, view count, HTML body with clickable links, a large
 * image, a source logo and a features section header. The constructor inflates the layout, finds
 * each child once and sets its font and size. bindData then fills those views and stores the model
 * in vm, and onClick reads vm later to open the full-screen image, the in-app browser or the
 * source list. updateNewsDetailsComponent refreshes only part of the same views, and
 * setViewsFontSize and switchReadMode restyle text after binding. Failures during binding and
 * clicks are caught and logged, not rethrown.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.activities.news.details.FullScreenNewsImage;
import net.renvodex.daralakhbar.ui.activities.news.details.VMNewsDetails;
import net.renvodex.daralakhbar.ui.customviews.AspectRatioImageView;
import net.renvodex.daralakhbar.ui.utilities.InAppBrowserUtils;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class NewsDetailsComponent extends RelativeLayout implements View.OnClickListener {
    //region Member Fields
    private final InAppBrowserUtils appBrowserUtils = new InAppBrowserUtils();
    private final TextView newsTitle;
    private final TextView newsDate;
    private final TextView newsNoOfViews;
    private final TextView newsDetails;
    private final AspectRatioImageView newsImage;
    private final TextView newsSources;
    private final ImageView newsSourceLogo;
    private final TextView tvOtherSourceCount;
    private final SectionHeader sectionHeader;
    /**
     * Null until bindData or updateNewsDetailsComponent gets a non-null model; each later call
     * replaces it.
     */
    private VMNewsDetails vm;
    //endregion

    public NewsDetailsComponent(@NonNull Context context) {
        this(context, null);
    }

    public NewsDetailsComponent(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the final view fields are always assigned from the
     * inflated layout.
     */
    public NewsDetailsComponent(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches news_details_header to this view, so every findViewById below searches its
        // children; the lookups depend on this running first.
        inflate(getContext(), R.layout.news_details_header, this);

        Resources resources = getContext().getResources();

        newsTitle = (TextView) findViewById(R.id.news_title);
        UIUtilities.setBoldTextFont(newsTitle, getContext());
        newsTitle.setTextSize(resources.getDimension(R.dimen.news_details_title_font_size));

        newsDate = (TextView) findViewById(R.id.news_date);
        UIUtilities.setBoldTextFont(newsDate, getContext());
        newsDate.setTextSize(resources.getDimension(R.dimen.news_date_font_size));

        newsNoOfViews = (TextView) findViewById(R.id.news_no_of_views);
        UIUtilities.setBoldTextFont(newsNoOfViews, getContext());
        newsNoOfViews.setTextSize(resources.getDimension(R.dimen.news_date_font_size));

        newsDetails = (TextView) findViewById(R.id.news_details);
        UIUtilities.setLTTextFont(newsDetails, getContext());
        newsDetails.setTextSize(resources.getDimension(R.dimen.news_details_font_size));
        newsDetails.setLinkTextColor(0xff018966);

        newsImage = (AspectRatioImageView) findViewById(R.id.main_image);
        // The image, the source logo, the read-all button and the other-sources view all share
        // this listener, and onClick tells them apart by id.
        newsImage.setOnClickListener(this);

        newsSources = (TextView) findViewById(R.id.newsSources);
        UIUtilities.setBoldTextFont(newsSources, getContext());

        newsSourceLogo = (ImageView) findViewById(R.id.news_sourceLogo);
        newsSourceLogo.setOnClickListener(this);

        Button btnReadAllNews = (Button) findViewById(R.id.btnReadAllNews);
        UIUtilities.setBoldButtonTextFont(btnReadAllNews, getContext());
        btnReadAllNews.setOnClickListener(this);

        tvOtherSourceCount = (TextView) findViewById(R.id.tvOtherSourceCount);

        sectionHeader = (SectionHeader) findViewById(R.id.feature_news_section);
        sectionHeader.initHeader(getContext().getString(R.string.section_features_news));

        findViewById(R.id.anotherSources).setOnClickListener(this);

    }

    /**
     * Overrides only the title and body sizes set in the constructor; date, view count and sources
     * keep their dimension-based sizes.
     */
    public void setViewsFontSize(float fontSize, float titleFontSize) {
        newsTitle.setTextSize(titleFontSize);
        newsDetails.setTextSize(fontSize);
    }

    /**
     * A null model is ignored, which leaves the previous vm and the current view contents as they
     * were.
     */
    public void bindData(VMNewsDetails vmodel) {
        if (vmodel != null) {
            try {
                vm = vmodel;
                newsTitle.setText(vm.getNewsTitle());

                //لكي تعمل أيقونة الروابط
                newsDetails.setMovementMethod(LinkMovementMethod.getInstance());
                // Plain text goes in first, and then the helper sets the same description as HTML.
                // The movement method above is set beforehand so that links in the result respond
                // to taps.
                newsDetails.setText(vm.getNewsDescription());

                appBrowserUtils.setTextViewHTML(newsDetails, vm.getNewsDescription(), getContext());

                newsNoOfViews.setText(vm.getNumberOfViews());
                newsNoOfViews.setVisibility(vm.getNoOfViewsVisibility());

                // Without a valid image no load is started, so the view keeps whatever it already
                // shows.
                if (vm.hasValidXLargeImage()) {

                    Glide.with(getContext())
                            .load(vm.getXLargeImage())
                            .placeholder(R.drawable.place_holder_main_article_img)
                            .into(newsImage);

                }
                tvOtherSourceCount.setText(vm.getNumberOfResources());

                newsDate.setText(vm.getTimeAgo());


                if (vm.hasValidSourceLogo()) {
                    // The logo is decoded to a fixed 63 by 25 box and fitted inside it, keeping
                    // its proportions.
                    Glide.with(getContext())
                            .load(vm.getSourceLogo())
                            .override(63, 25)
                            .fitCenter()
                            .into(newsSourceLogo);
                }

                // Called last because it reads vm, which must already hold the new model.
                setFeatureNews();
            } catch (Throwable e) {
                Logger.Log_E(e);
            }
        }
    }

    /**
     * Shows or hides the features header as the current model decides; vm must be set before this
     * is called.
     */
    private void setFeatureNews() {
        if (sectionHeader != null) {
            sectionHeader.setVisibility(vm.getSectionHeaderVisibility());
        }
    }

    /**
     * Like bindData, but it leaves the description, the view count and the link movement method
     * untouched, so only the title, image, source count, date, logo and header change.
     */
    public void updateNewsDetailsComponent(VMNewsDetails vmodel) {
        if (vmodel != null) {
            try {
                vm = vmodel;
                newsTitle.setText(vm.getNewsTitle());
                if (vm.hasValidXLargeImage()) {
                    Glide.with(getContext())
                            .load(vm.getXLargeImage())
                            .placeholder(R.drawable.place_holder_main_article_img)
                            .into(newsImage);

                }

                tvOtherSourceCount.setText(vm.getNumberOfResources());

                newsDate.setText(vm.getTimeAgo());

                if (vm.hasValidSourceLogo()) {
                    Glide.with(getContext())
                            .load(vm.getSourceLogo())
                            .override(63, 25)
                            .fitCenter()
                            .into(newsSourceLogo);
                }

                setFeatureNews();
            } catch (Throwable e) {
                Logger.Log_E(e);
            }
        }
    }

    /**
     * Swaps the same two colors between roles: in night mode news_details_body is the background
     * and white_bg is the text, and in day mode it is the reverse.
     */
    public void switchReadMode(boolean isNightMode) {
        int background = ContextCompat.getColor(getContext(), isNightMode ? R.color.news_details_body : R.color.white_bg);
        int mainTextColor = ContextCompat.getColor(getContext(), isNightMode ? R.color.white_bg : R.color.news_details_body);
        this.setBackgroundColor(background);
        newsDetails.setTextColor(mainTextColor);
        newsTitle.setTextColor(mainTextColor);
        newsSources.setTextColor(mainTextColor);
        newsDate.setTextColor(mainTextColor);
        newsNoOfViews.setTextColor(mainTextColor);
        sectionHeader.switchReadMode(!isNightMode);
    }

    @Override
    public void onClick(@NonNull View view) {
        try {
            switch (view.getId()) {
                case R.id.main_image:
                    Intent intent = new Intent(getContext(), FullScreenNewsImage.class);
                    // The image URL travels as the "imgUrl" extra, so the full-screen screen must
                    // read that exact key.
                    intent.putExtra("imgUrl", vm.getXLargeImage());
                    getContext().startActivity(intent);

                    break;
                case R.id.btnReadAllNews:
                    // Without a valid source URL no browser is opened; a short toast is shown
                    // instead.
                    if (vm.hasValidNewsSourceUrl()) {
                        UIManager.startInAppBrowserScreenActivity(getContext(), vm.getNewsSourceUrl());
                    } else {
                        Toast.makeText(getContext(), "No Url Available !", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.anotherSources:
                    // When there are no other sources, the tap does nothing.
                    if (vm.isHasSources()) {
                        UIManager.startNewsSourceList(
                                getContext(),
                                vm.getNewsSourceList(),
                                vm.getNewsId());

                    }
                    break;
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }
}
