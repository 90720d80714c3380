/*
 * Subclasses the customviews AspectRatioImageView without changes, so the special section's
 * layouts can name it from their own package; each constructor only passes its arguments to the
 * matching parent constructor.
 */
package net.renvodex.daralakhbar.ISection.Views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The special section's name for {@link net.renvodex.daralakhbar.ui.customviews.AspectRatioImageView}.
 */
public class AspectRatioImageView extends net.renvodex.daralakhbar.ui.customviews.AspectRatioImageView {

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
