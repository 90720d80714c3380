/*
 * Wraps Picasso to load images by URL, either straight into an ImageView or as a bitmap handed to
 * a callback. The short ImageView overloads all forward to the five-argument version, passing -1
 * for no placeholder and null for no resize. The callback variant puts its anonymous Target in the
 * static set before the request starts, and the Target removes itself on success or failure. Each
 * entry point does nothing for a null context or an empty URL, and logs any throwable instead of
 * letting it escape.
 */
package net.renvodex.daralakhbar.engine.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import net.renvodex.daralakhbar.ui.utilities.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * Image Loading Class
 */
public final class ImageLoader {
    /**
     * Picasso holds a target only weakly, so each target still waiting for its bitmap is kept here.
     */
    private static final Set<Target> waitingTargets = new HashSet<>();

    /**
     * Private Constructor
     */
    private ImageLoader() {
    }

    /**
     * Load Image inside ImageView
     */
    public static void loadImageView(Context context, String finalUrl, int placeHolderImageSrc, int[] size, ImageView imageView) {
        try {
            // A null context, empty URL or null view turns the call into a no-op.
            if(null != context && !TextUtils.isEmpty(finalUrl) && null != imageView) {
                RequestCreator requestCreator = Picasso.with(context)
                        .load(finalUrl);
                // Ids of zero or less, such as the -1 the overloads pass, load without a
                // placeholder.
                if (placeHolderImageSrc > 0) {
                    requestCreator.placeholder(placeHolderImageSrc);
                }

                // Resizing needs exactly two positive values: {320, 180} resizes to 320 by 180,
                // while null or {0, 180} loads at the natural size.
                if(null != size && size.length == 2 && size[0] > 0 && size[1] > 0) {
                    requestCreator.resize(size[0], size[1]);
                }

                requestCreator.into(imageView);
            }
        }catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Loads with neither a placeholder nor a resize.
     */
    public static void loadImageView(Context context, String finalUrl, ImageView imageView) {
        loadImageView(context, finalUrl, -1, null, imageView);
    }

    public static void loadImageView(Context context, String finalUrl, ImageView imageView, int placeHolderImageSrc) {
        loadImageView(context, finalUrl, placeHolderImageSrc, null, imageView);
    }

    public static void loadImageView(Context context, String finalUrl, ImageView imageView, int[] size) {
        loadImageView(context, finalUrl, -1, size, imageView);
    }

    public static void loadImageView(final Context context, String finalUrl, final Callback callback) {
        try {
            if(null != context && !TextUtils.isEmpty(finalUrl)) {
                // A failure only releases the target and preparation is ignored, so the callback
                // fires only on success with a non-null bitmap.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        waitingTargets.remove(this);
                        if(null != bitmap && null != callback) {
                            callback.onBitmapLoaded(bitmap);
                        }
                    }
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        waitingTargets.remove(this);
                    }
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
                // The add comes before into() because Picasso can deliver a memory-cached image
                // inside that call, and an add placed after the removal would keep the target
                // forever.
                waitingTargets.add(target);
                Picasso.with(context).load(finalUrl).into(target);
            }
        }catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Receives the decoded bitmap, never null, and only when loading succeeds.
     */
    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap);
    }

}
