/*
 * Draws a list section title in a bold font. The constructor inflates the header layout, caches
 * the title view and its container, and tags this view "sticky". initHeader sets the text, and
 * switchReadMode recolors the title, its container and this view together.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class SectionHeader extends RelativeLayout {

    private final TextView headerSectionName;
    private final View header_lay;

    public SectionHeader(@NonNull Context context) {
        this(context, null);
    }

    public SectionHeader(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionHeader(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.list_header, this);
        headerSectionName = (TextView) findViewById(R.id.list_header_text);
        UIUtilities.setBoldTextFont(headerSectionName, getContext());
        headerSectionName.setTextSize(getContext().getResources().getDimension(R.dimen.matches_title_font_size));
        // Marks this view with the tag "sticky". This class never reads the tag back.
        setTag("sticky");
        header_lay = findViewById(R.id.header_lay);
    }

    /**
     * A null or empty name leaves the previous title in place. Any other name is trimmed first, so
     * "  Sports " shows as "Sports".
     */
    public void initHeader(String headerName) {
        if (!TextUtils.isEmpty(headerName)) {
            headerSectionName.setText(headerName.trim());
        }
    }

    /**
     * Text and background take opposite roles from the same two color resources, so the title
     * always contrasts with its background. The background goes on this view, the title and
     * header_lay so that no layer keeps its old color.
     */
    public void switchReadMode(boolean isNightMode) {
        int texColor = ContextCompat.getColor(getContext(), isNightMode ? R.color.white_bg :
                R.color.news_details_body);
        int bgColor = ContextCompat.getColor(getContext(), !isNightMode ? R.color.white_bg :
                R.color.news_details_body);

        headerSectionName.setTextColor(texColor);
        setBackgroundColor(bgColor);
        headerSectionName.setBackgroundColor(bgColor);
        header_lay.setBackgroundColor(bgColor);
    }
}
