/*
 * The font is applied as soon as the view is built, whether inflated from XML or created in code.
 */
package net.renvodex.daralakhbar.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * TextView drawn with the app's regular (LT) Arabic font.
 */
public class ArabicRegularTextView extends TextView {

    public ArabicRegularTextView(Context context) {
        this(context, null);
    }

    public ArabicRegularTextView(Context context, AttributeSet attrs) {
        // Every constructor ends in the three-argument one, so the font is set exactly once;
        // passing textViewStyle keeps the theme's default text style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ArabicRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        UIUtilities.setLTTextFont(this, context);
    }
}
