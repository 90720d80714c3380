/*
 * Renders one news item: title, large image, relative time and source logo, plus a day or night
 * color scheme. The constructors decide whether the item is the primary one, inflate one of two
 * layouts to match and cache the child views. bindData fills those views from a News object, using
 * only the first entry of its source list. switchReadMode recolors the background, the inner text
 * container and both text views.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.engine.model.entities.Source;
import net.renvodex.daralakhbar.ui.customviews.ArabicRegularTextView;
import net.renvodex.daralakhbar.ui.customviews.AspectRatioImageView;
import net.renvodex.daralakhbar.ui.utilities.Logger;

public class NewsComponent extends RelativeLayout {
    private ArabicRegularTextView newsTitle;
    private AspectRatioImageView newsImage;
    private TextView newsDate;
    private AspectRatioImageView newsSourceLogo;
    /**
     * Holds the value resolved in the constructor: the XML attribute when present, otherwise the
     * constructor argument.
     */
    boolean isPrimaryNewsView;

    public NewsComponent(@NonNull Context context, boolean isPrimaryNewsView) {
        // With a null attribute set, obtainStyledAttributes finds no XML value, so the boolean
        // argument decides.
        this(context, null, isPrimaryNewsView);
    }

    public NewsComponent(@NonNull Context context, @NonNull AttributeSet attrs, boolean isPrimaryNewsView) {
        this(context, attrs, 0, isPrimaryNewsView);
    }

    public NewsComponent(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr, boolean isPrimaryNewsView) {
        super(context, attrs, defStyleAttr);
        // getBoolean takes the isPrimaryNewsView attribute of the NewsComponent styleable when it
        // is set in XML, and falls back to the constructor argument otherwise.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewsComponent);
        this.isPrimaryNewsView = typedArray.getBoolean(R.styleable.NewsComponent_isPrimaryNewsView, isPrimaryNewsView);
        // The TypedArray is recycled straight after the single read, before inflating.
        typedArray.recycle();
        // The primary item and the other items use different layouts, but both must contain every
        // id looked up below.
        inflate(getContext(), isPrimaryNewsView ? R.layout.home_section_news_item_first_item : R.layout.home_section_news_item, this);
        newsTitle = (ArabicRegularTextView) findViewById(R.id.news_title);
        newsTitle.setTextSize(getContext().getResources().getDimension(R.dimen.top_news_title_font_size));

        newsImage = (AspectRatioImageView) findViewById(R.id.news_image);

        newsDate = (TextView) findViewById(R.id.news_date);
        newsSourceLogo = (AspectRatioImageView) findViewById(R.id.news_sourceLogo);
    }


    /**
     * A null item leaves the views unchanged. Any Throwable while binding is logged, and the steps
     * after it are skipped.
     */
    public void bindData(@Nullable News news) {
        if (news != null) {
            try {

                newsTitle.setText(news.getNews_title());

                // Only the first source is used for the time text and the logo. An empty list, or
                // a null first entry, leaves both as they were.
                if (news.getNews_sources() != null && news.getNews_sources().size() > 0) {
                    Source source = news.getNews_sources().get(0);
                    if (source != null) {
                        newsDate.setText(source.getTime_ago());
                        if (!TextUtils.isEmpty(source.getSource_logo())) {
                            // The logo is scaled to fit inside a 63 by 25 box and is loaded only
                            // when its URL is non-empty.
                            Glide.with(getContext())
                                    .load(source.getSource_logo())
                                    .override(63, 25)
                                    .fitCenter()
                                    .into(newsSourceLogo);
                        }
                    }
                }

                // With no large image URL, the image view keeps what it already showed, and no
                // placeholder is loaded.
                if (!TextUtils.isEmpty(news.getNews_xlarge_image_url())) {

                    Glide.with(getContext())
                            .load(news.getNews_xlarge_image_url())
                            .placeholder(R.drawable.place_holder_main_article_img)
                            .into(newsImage);
                }

            } catch (Throwable e) {
                Logger.Log_E(e);
            }

        }

    }

    /**
     * The two colors swap roles. In night mode the text uses white_bg and the background uses
     * news_details_body, and day mode reverses them. The background is set on both this view and
     * text_lay so the text area matches.
     */
    public void switchReadMode(boolean isNightMode) {
        int textcolor = ContextCompat.getColor(getContext(), isNightMode ? R.color.white_bg : R.color.news_details_body);
        int bgcolor = ContextCompat.getColor(getContext(), !isNightMode ? R.color.white_bg : R.color.news_details_body);

        setBackgroundColor(bgcolor);
        findViewById(R.id.text_lay).setBackgroundColor(bgcolor);
        newsTitle.setTextColor(textcolor);
        newsDate.setTextColor(textcolor);
    }
}
