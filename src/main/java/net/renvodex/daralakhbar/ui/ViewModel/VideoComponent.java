/*
 * Shows a home-screen video card. The constructor inflates the row and caches its title, date,
 * preview image and source-logo views, and bindData fills them from a Videos entity. Empty strings
 * become blank text, and Glide loads an image only when its URL is non-empty. Any error during
 * binding is logged rather than thrown.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Source;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.ui.customviews.ArabicRegularTextView;
import net.renvodex.daralakhbar.ui.customviews.AspectRatioImageView;
import net.renvodex.daralakhbar.ui.utilities.Logger;

public class VideoComponent extends FrameLayout{

    private final ArabicRegularTextView videoTitle;
    private final AspectRatioImageView videoImage;
    private final ArabicRegularTextView video_date;
    private final ImageView news_sourceLogo;

    public VideoComponent(@NonNull Context context) {
        this(context,null);
    }

    public VideoComponent(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoComponent(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.home_videos_row, this);
        videoTitle=(ArabicRegularTextView)findViewById(R.id.video_title);
        videoTitle.setTextSize(getContext().getResources().getDimension(R.dimen.top_news_title_font_size));
        videoImage=(AspectRatioImageView)findViewById(R.id.video_image);
        video_date=(ArabicRegularTextView) findViewById(R.id.video_date);
        news_sourceLogo=(ImageView)findViewById(R.id.news_sourceLogo);

    }

    /**
     * A null entity leaves the card unchanged. When the source is missing or the logo or preview
     * URL is empty, no load starts and that image view keeps whatever it already showed.
     */
    public void bindData(@Nullable Videos videos) {
        try{
            if(videos!=null){
                videoTitle.setText(TextUtils.isEmpty(videos.getVideo_title())? "" : videos.getVideo_title());


                Source video_source = videos.getVideo_source();
                if(video_source!=null){
                    video_date.setText(TextUtils.isEmpty(video_source.getTime_ago())? "" : video_source.getTime_ago());
                    if(!TextUtils.isEmpty(video_source.getSource_logo())){
                        // The logo is requested at 63 by 25 pixels and scaled to fit inside that
                        // box with its aspect ratio kept.
                        Glide.with(getContext()).load(video_source.getSource_logo())
                                .override(63, 25)
                                .fitCenter()
                                .into(news_sourceLogo);
                    }
                }
                if(!TextUtils.isEmpty(videos.getVideo_preview_image())){
                    Glide.with(getContext()).load(videos.getVideo_preview_image())
                            .placeholder(R.drawable.place_holder_main_article_img)
                            .into(videoImage);
                }
            }
        }catch (Throwable e){
            Logger.Log_E(e);
        }

    }
}
