/*
 * Slides a view off screen while a list scrolls down and back while it scrolls up. Each onScroll
 * compares the first visible row's index and top offset with the values from the previous call to
 * tell the direction. It animates translationY only when that direction differs from the current
 * hidden state, so repeated scrolls one way start no new animations. configureListView has to be
 * called to attach the helper, and it takes the list's single scroll listener slot.
 */
package net.renvodex.daralakhbar.ui.utilities;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Slides a view out towards its nearer edge of the parent while a list scrolls down, and back in
 * when it scrolls up.
 */
public class ScrollAnimatorHelper implements AbsListView.OnScrollListener {

    private final View animatedView;
    private long durationInMillis = 300;
    /**
     * Together with lastTop, this holds the scroll position from the previous onScroll. Both start
     * at 0, so a first call at the list's very top returns early.
     */
    private int lastFirstVisibleItem;
    private int lastTop;
    private boolean isHidden;

    public ScrollAnimatorHelper(@NonNull View animatedView) {
        this.animatedView = animatedView;
    }

    public void configureListView(@NonNull ListView listView) {
        listView.setOnScrollListener(this);
    }

    public void setDurationInMillis(long durationInMillis) {
        this.durationInMillis = durationInMillis;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstChild = view.getChildAt(0);
        // An empty list has no child, and its offset counts as 0.
        int top = firstChild == null ? 0 : firstChild.getTop();
        if (firstVisibleItem == lastFirstVisibleItem && top == lastTop) {
            return;
        }
        // Within the same row, content moving up means scrolling down, for example a top of -10
        // becoming -30. Across rows, a larger first index means scrolling down, for example 3
        // becoming 4.
        boolean scrollingDown = firstVisibleItem == lastFirstVisibleItem ? top < lastTop : firstVisibleItem > lastFirstVisibleItem;
        lastFirstVisibleItem = firstVisibleItem;
        lastTop = top;
        if (scrollingDown != isHidden) {
            isHidden = scrollingDown;
            animatedView.animate().translationY(isHidden ? getHiddenTranslation() : 0).setDuration(durationInMillis);
        }
    }

    private float getHiddenTranslation() {
        View parent = (View) animatedView.getParent();
        // Integer halves decide which edge is nearer. For example, in a 640-high parent, a view at
        // top 0 with height 56 has its centre at 28, which is below 320, so it leaves upwards by
        // -56. A view at top 584 leaves downwards by 640 - 584 = 56.
        if (parent == null || animatedView.getTop() + animatedView.getHeight() / 2 < parent.getHeight() / 2) {
            return -animatedView.getBottom();
        }
        return parent.getHeight() - animatedView.getTop();
    }
}
