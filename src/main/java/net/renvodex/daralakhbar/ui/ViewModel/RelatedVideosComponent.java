/*
 * Shows one related-video row. Every constructor ends in the three-argument one, which inflates
 * the row layout and caches the title, date, preview image and source-logo views. bindData fills
 * those views from a Videos entity through Glide, and switchReadMode recolors them between the day
 * and night palettes. Both methods write only to the cached references, so the layout must contain
 * every id looked up here.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.ui.customviews.ArabicRegularTextView;
import net.renvodex.daralakhbar.ui.customviews.AspectRatioImageView;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class RelatedVideosComponent extends RelativeLayout {

    @NonNull
    private AspectRatioImageView videos_image;
    private ArabicRegularTextView videos_title;
    private ImageView videos_sourceLogo;
    private ArabicRegularTextView videos_date;
    /**
     * Last bound entity. bindData sets it and then reads from it, and it is replaced on every
     * bind.
     */
    private Videos videos;

    public RelatedVideosComponent(@NonNull Context context) {
        this(context,null);
    }

    public RelatedVideosComponent(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this as the root attaches the row's views directly under this layout, so the
     * findViewById calls below search the inflated row.
     */
    public RelatedVideosComponent(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.related_vidoes_row, this);
        videos_image=(AspectRatioImageView) findViewById(R.id.videos_image);
        videos_title=(ArabicRegularTextView)findViewById(R.id.videos_title);
        videos_date=(ArabicRegularTextView)findViewById(R.id.videos_date);
        videos_sourceLogo=(ImageView)findViewById(R.id.videos_sourceLogo);
        videos_title.setTextSize(getContext().getResources().getDimension(R.dimen.top_news_title_font_size));
        UIUtilities.setBoldTextFont(videos_title,getContext());
        UIUtilities.setBoldTextFont(videos_date,getContext());
    }

    public void bindData(@NonNull Videos videosData) {
        videos=videosData;
        videos_title.setText(videos.getVideo_title());
        // The date text and logo come from the source. With no source both views keep whatever
        // they showed before, while the title and preview are still set.
        if(videos.getVideo_source()!=null) {
            videos_date.setText(videos.getVideo_source().getTime_ago());
            // LOW priority lets these small list images wait behind other Glide requests of higher
            // priority.
            Glide.with(getContext()).load(videos.getVideo_source().getSource_logo()).priority(Priority.LOW).into(videos_sourceLogo);
        }
        // The placeholder fills the preview until the image arrives, so a recycled row does not
        // show the previous video's picture while loading.
        Glide.with(getContext()).load(videos.getVideo_preview_image())
                .placeholder(R.drawable.place_holder_main_article_img)
                .priority(Priority.LOW).into(videos_image);
    }

    /**
     * Night mode paints the body color behind white text, and day mode swaps the pair. text_lay is
     * painted too, so the text area does not keep its layout background.
     */
    public void switchReadMode(boolean isNightMode) {
        int white_bg = getContext().getResources().getColor(R.color.white_bg);
        int news_details_body = getContext().getResources().getColor(R.color.news_details_body);
        if (isNightMode) {
            setBackgroundColor(news_details_body);
            findViewById(R.id.text_lay).setBackgroundColor(news_details_body);
            videos_title.setTextColor(white_bg);
            videos_date.setTextColor(white_bg);
        } else {
            setBackgroundColor(white_bg);
            findViewById(R.id.text_lay).setBackgroundColor(white_bg);
            videos_title.setTextColor(news_details_body);
            videos_date.setTextColor(news_details_body);
        }
    }
}
