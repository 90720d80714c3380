/*
 * Full-screen viewer for a single news image whose address arrives in the "imgUrl" intent extra.
 * Glide decodes it as a bitmap into an anonymous target, which puts it on the scaling image view.
 * When a "tracker" name is also passed, the load time is measured and reported through the
 * analytics helper.
 */
package net.renvodex.daralakhbar.ui.activities.news.details;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.customviews.ScaleImageView;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;

public class FullScreenNewsImage extends CustomFragmentActivity {
    /**
     * Screen name sent to analytics; empty means no load-time report.
     */
    private String trackingClassName;
    /**
     * Holds the start mark from startTimer, then the elapsed value from endTimer.
     */
    private Long time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any throwable during setup, including reading extras, is logged and leaves the layout
        // without an image.
        try {
            setContentView(R.layout.full_screen_image);
            String imgURL = getIntent().getStringExtra("imgUrl");
            trackingClassName = getIntent().getExtras().getString("tracker", "");
            if (!TextUtils.isEmpty(imgURL)) {
                // The timer starts only when there is an address to load.
                time = GoogleAnalyticsUtilities.startTimer();
                Glide.with(this).load(imgURL).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The view is looked up only once a bitmap exists, so nothing is drawn for
                        // a null result.
                        if (bitmap != null) {
                            ScaleImageView fullScreenImage = (ScaleImageView) findViewById(R.id.news_image);
                            fullScreenImage.setImageBitmap(bitmap);
                            if (!TextUtils.isEmpty(trackingClassName)) {
                                // endTimer turns the start mark into the elapsed value that
                                // setTracker reports with id 0.
                                time = GoogleAnalyticsUtilities.endTimer(time);
                                GoogleAnalyticsUtilities.setTracker(FullScreenNewsImage.this, trackingClassName, 0, time);
                            }
                        }
                    }
                });
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
