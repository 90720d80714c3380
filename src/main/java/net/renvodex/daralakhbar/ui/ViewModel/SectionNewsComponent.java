/*
 * Builds one home-page news section as a vertical stack: a SectionHeader, one NewsComponent per
 * news item, and a trailing "more" row. bindData rebuilds those children from a NewsSectionModel,
 * and updateData rebinds the children already present. Clicks go to the
 * onSectionNewsComponentClicked listener: item taps carry the item's index, and the more row
 * carries a Section built from the model. Both click paths read the listener and the last bound
 * model at click time, so taps do nothing until setListener and a non-null bind have both
 * happened.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.engine.model.entities.NewsSectionModel;
import net.renvodex.daralakhbar.engine.model.entities.Section;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * Home news view
 * It is used to bind data with sections and news in this section
 */
public class SectionNewsComponent extends LinearLayout implements View.OnClickListener {

    /**
     * Created once in the constructor and used to inflate the more row on each bindData.
     */
    private final LayoutInflater inflater;
    /**
     * Last non-null model given to bindData or updateData. The click handlers read it at click
     * time, so a tap after updateData reports the new data.
     */
    @Nullable
    private NewsSectionModel newsSection;
    private onSectionNewsComponentClicked listener;
    /**
     * Compared with the model's section id to decide whether the more hint names the section. It
     * stays 0 unless the sectionID constructor is used.
     */
    private int sectionID;
    /**
     * When non-empty, it prefixes the header name and is stamped on each news item as its main
     * section name.
     */
    private final String secName;

    public interface onSectionNewsComponentClicked {
        void onSectionNewsClicked(int position, NewsSectionModel currentSec);

        void onMoreSectionNewsClicked(@NonNull Section section);
    }

    public SectionNewsComponent(@NonNull Context context, String secName) {
        this(context, null, secName);
    }

    /**
     * sectionID is assigned after delegation returns. Only bindData and updateData read it, so it
     * is set before any bind.
     */
    public SectionNewsComponent(@NonNull Context context, int sectionID, String secName) {
        this(context, null, secName);
        this.sectionID = sectionID;

    }

    public SectionNewsComponent(@NonNull Context context, AttributeSet attrs, String secName) {
        this(context, attrs, 0, secName);
    }

    public SectionNewsComponent(@NonNull Context context, AttributeSet attrs, int defStyleAttr, String secName) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.VERTICAL);
        this.secName = secName;
    }


    public void setListener(onSectionNewsComponentClicked listener) {
        this.listener = listener;
    }

    /**
     * Delegates with allViewHeader false, so only the first item is built with true.
     */
    public void bindData(@Nullable NewsSectionModel newsSectionParam, Boolean showHeader) {
        bindData(newsSectionParam, showHeader, false);
    }

    /**
     * A null model changes nothing. A model whose news list is null or empty removes all children
     * and adds none. Otherwise the children are rebuilt in order: the header, then the items at
     * child indices 1..n, then the more row, which is the layout updateData walks.
     */
    public void bindData(@Nullable NewsSectionModel newsSectionParam, Boolean showHeader, boolean allViewHeader) {
        if (newsSectionParam != null) {
            removeAllViews();
            newsSection = newsSectionParam;
            ArrayList<News> section_news = newsSection.getSection_news();
            if (section_news != null && section_news.size() > 0) {
                SectionHeader header = new SectionHeader(getContext());
                if (!TextUtils.isEmpty(secName)) {
                    // The header reads "<section_features_news_part> <secName>". The name is
                    // written into the model itself, so the more hint below and any Section later
                    // built from the model see the prefixed name.
                    newsSection.setSection_name(getContext().getString(R.string.section_features_news_part) + " " + secName);
                }
                header.initHeader(newsSection.getSection_name());
                addView(header);

                int newsSize = section_news.size();
                for (int i = 0; i < newsSize; i++) {
                    News news = section_news.get(i);
                    if (!TextUtils.isEmpty(secName)) {
                        news.setMain_section_name(secName);
                    }
                    NewsComponent newsLayout;
                    // With allViewHeader set, every item is built with true. Otherwise only the
                    // first item (i == 0) is.
                    if (allViewHeader)
                        newsLayout = new NewsComponent(getContext(), true);
                    else if (i == 0)
                        newsLayout = new NewsComponent(getContext(), true);
                    else
                        newsLayout = new NewsComponent(getContext(), false);
                    newsLayout.bindData(news);
                    // Stores the item index, not the child index. For three items the tags are 0,
                    // 1 and 2 while the views sit at children 1 to 3, and onClick passes the tag
                    // straight to the listener.
                    newsLayout.setTag(R.string.current_pos_tag, i);
                    newsLayout.setOnClickListener(this);
                    addView(newsLayout);
                }
                // Inflated with no parent and attachToRoot false, so it joins the layout only
                // through the addView below.
                View moreLayout = inflater.inflate(R.layout.more_row, null, false);
                TextView moreRow = (TextView) moreLayout.findViewById(R.id.more);
                String hint = getResources().getString(R.string.more_from);
                // With the default sectionID of 0 and a model id of 5, the hint becomes more_from
                // followed by the section name. When the ids match, only the bare more_from text
                // shows.
                if (sectionID != newsSection.getSection_id()) {
                    hint += newsSection.getSection_name();
                }
                moreRow.setTextSize(getContext().getResources().getDimension(R.dimen.video_title_font_size));
                UIUtilities.setBoldTextFont(moreRow, getContext());
                moreRow.setText(hint);
                // The handler reads the field newsSection at click time, so after a later bind it
                // builds the Section from the newer model.
                moreRow.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        if (newsSection != null && listener != null) {
                            Section section = new Section(newsSection);
                            listener.onMoreSectionNewsClicked(section);
                        }
                    }
                });
                addView(moreLayout);
            }
        }
    }


    /**
     * Rebinds the existing children in order without creating or removing views. The header gets
     * the name, each NewsComponent takes the next news item, and the "more" row the new hint. Extra
     * items are not shown and extra rows keep their old data. A null or empty news list changes
     * no view.
     */
    public void updateData(@Nullable NewsSectionModel newsSectionParam, Boolean showHeader) {
        // j walks the children and i walks the news items. They advance separately because the
        // header and the more row use no item: with one header, three rows and a more row, j ends
        // at 5 and i at 3. A NewsComponent left over once the items run out falls to the id-lookup
        // branch.
        if (newsSectionParam != null) {
            newsSection = newsSectionParam;
            ArrayList<News> section_news = newsSection.getSection_news();
            int viewCount = getChildCount();
            int newsSize = section_news == null ? 0 : section_news.size();
            int i = 0, j = 0;
            if (newsSize > 0) {
                while (j < viewCount) {
                    View childAt = getChildAt(j);
                    if (childAt != null) {
                        if (childAt instanceof SectionHeader) {
                            SectionHeader header = (SectionHeader) childAt;
                            header.initHeader(newsSection.getSection_name());
                        } else if (childAt instanceof NewsComponent && i < newsSize) {
                            News news = section_news.get(i);
                            NewsComponent newsLayout = (NewsComponent) childAt;
                            newsLayout.bindData(news);
                            i++;
                        } else {
                            TextView moreRow = (TextView) childAt.findViewById(R.id.more);
                            if (moreRow != null) {
                                String hint = getResources().getString(R.string.more_from);
                                // Same hint rule as bindData, worked out again because the model
                                // and its id may have changed.
                                if (sectionID != newsSection.getSection_id()) {
                                    hint += newsSection.getSection_name();
                                }
                                moreRow.setText(hint);
                            }
                        }
                    }
                    j++;
                }
            }
        }
    }

    @Override
    public void onClick(@NonNull View view) {
        if (listener != null && newsSection != null) {
            // Only NewsComponent children register this listener, and each gets its index tag
            // before registering, so the unboxing cast reads that index.
            int pos = (int) view.getTag(R.string.current_pos_tag);
            listener.onSectionNewsClicked(pos, newsSection);
        }
    }
}
