/*
 * Builds one top-news card from a News entity. The constructor picks one of two layouts by
 * isFirstItem and caches its child views. bindData then fills the category, the time-ago text and
 * logo of the first source, the title and the large image. A non-empty sectionName replaces the
 * category and is also written back into the News object.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.List;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.engine.model.entities.Source;
import net.renvodex.daralakhbar.ui.customviews.AspectRatioImageView;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class NewsFeatureComponent extends LinearLayout {

    /**
     * Null or empty means each news item shows its own main section name.
     */
    private final String sectionName;
    private AspectRatioImageView topNewsImage;
    private TextView topNewsTitle;
    private TextView topNewsCategory;
    private TextView topNewsTimeAgo;
    private ImageView topNewsSourceLogo;
    /**
     * Read only by init to choose the layout.
     */
    private boolean isFirstItem;

    public NewsFeatureComponent(@NonNull Context context, boolean isFirstItem) {
        this(context, null, isFirstItem, null);
    }

    public NewsFeatureComponent(@NonNull Context context, boolean isFirstItem, String sectionName) {
        this(context, null, isFirstItem, sectionName);
    }

    public NewsFeatureComponent(@NonNull Context context, AttributeSet attrs, boolean isFirstItem, String sectionName) {
        this(context, attrs, 0, isFirstItem, sectionName);
    }

    public NewsFeatureComponent(@NonNull Context context, AttributeSet attrs, int defStyleAttr, boolean isFirstItem, String sectionName) {
        super(context, attrs, defStyleAttr);
        this.isFirstItem = isFirstItem;
        this.sectionName = sectionName;
        // Must run after both fields are set, because init reads isFirstItem.
        init();
    }

    private void init() {
        // Both layouts must contain every id looked up below, or the casts and setters fail.
        inflate(getContext(), isFirstItem ? R.layout.top_news_item_firstlook : R.layout.top_news_item, this);
        topNewsImage = (AspectRatioImageView) findViewById(R.id.top_news_image);

        topNewsTitle = (TextView) findViewById(R.id.top_news_title);
        topNewsTitle.setTextSize(getContext().getResources().getDimension(R.dimen.top_news_title_font_size));
        UIUtilities.setBoldTextFont(topNewsTitle, getContext());

        topNewsCategory = (TextView) findViewById(R.id.top_news_category);
        UIUtilities.setBoldTextFont(topNewsCategory, getContext());

        topNewsTimeAgo = (TextView) findViewById(R.id.top_news_timeAgo);
        UIUtilities.setBoldTextFont(topNewsTimeAgo, getContext());

        topNewsSourceLogo = (ImageView) findViewById(R.id.top_news_sourceLogo);
    }

    public void bindData(@NonNull News selectedNews) {
        try {

            if (TextUtils.isEmpty(sectionName))
                topNewsCategory.setText(selectedNews.getMain_section_name());
            else {
                topNewsCategory.setText(sectionName);
                // Changes the caller's entity, so anything that reads this News later sees the
                // overriding section name.
                selectedNews.setMain_section_name(sectionName);
            }
            List<Source> news_sources = selectedNews.getNews_sources();
            // Only the first source is used. A null or empty list, or a null first entry, leaves
            // the time and logo as they were.
            if (news_sources != null && news_sources.size() > 0) {
                Source source = news_sources.get(0);
                if (source != null) {
                    topNewsTimeAgo.setText(source.getTime_ago());
                    // Low priority lets this small logo give way to other Glide requests, and it
                    // is decoded into a fixed 63 by 25 box.
                    Glide.with(getContext())
                            .load(source.getSource_logo())
                            .priority(Priority.LOW)
                            .override(63, 25)
                            .fitCenter()
                            .into(topNewsSourceLogo);
                }
            }
            topNewsTitle.setText(selectedNews.getNews_title());
            // An empty or null URL skips the load and leaves the image view unchanged.
            if (!TextUtils.isEmpty(selectedNews.getNews_xlarge_image_url())) {

                Glide.with(getContext())
                        .load(selectedNews.getNews_xlarge_image_url())
                        .placeholder(R.drawable.place_holder_main_article_img)
                        .into(topNewsImage);
            }
        } catch (Throwable e) {
            // Any failure is logged, and the card stays partly filled.
            Logger.Log_E(e);
        }
    }
}
