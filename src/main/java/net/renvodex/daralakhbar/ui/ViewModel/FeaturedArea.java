/*
 * Builds a vertical strip of featured-news rows from a list and opens the details screen for the
 * row that is tapped. bindData clears the children and adds them again, tagging each row with its
 * list position. onClick reads that tag back and passes it, with the same list held in topNews, to
 * UIManager.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.ui.UIManager;

public class FeaturedArea extends LinearLayout implements View.OnClickListener {
    @Nullable
    private ArrayList<News> topNews;

    public FeaturedArea(@NonNull Context context) {
        this(context, null);
    }

    public FeaturedArea(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeaturedArea(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindData(@Nullable ArrayList<News> topNewsParam) {
        bindData(topNewsParam, null);
    }

    /**
     * A null input is replaced by an empty list, so topNews is non-null once bound. An empty list
     * leaves the area with no children.
     */
    public void bindData(@Nullable ArrayList<News> topNewsParam, String sectionName) {
        removeAllViews();
        if (topNewsParam == null)
            topNews = new ArrayList<>();
        else
            topNews = topNewsParam;
        int topNewsSize = topNews.size();
        for (int i = 0; i < topNewsSize; i++) {
            News selectedNews = topNews.get(i);
            NewsFeatureComponent topNewsItemView = new NewsFeatureComponent(getContext(), false, sectionName);
            topNewsItemView.bindData(selectedNews);
            // The Integer tag is the row's index into topNews; for example, the third row gets 2.
            topNewsItemView.setTag(i);
            topNewsItemView.setOnClickListener(this);
            addView(topNewsItemView);
        }
    }

    @Override
    public void onClick(@NonNull View view) {
        // Only rows added by bindData register this listener, so the tag read here is always one
        // of those indexes.
        int viewIndex = (int) view.getTag();
        UIManager.startNewsDetailsActivity(getContext(), viewIndex, topNews, true);
    }
}
