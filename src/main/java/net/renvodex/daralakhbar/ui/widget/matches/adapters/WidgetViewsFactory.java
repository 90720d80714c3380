/*
 * Supplies the rows of a matches widget list from the static filteredSectionItems, choosing the
 * today, tomorrow or yesterday list from boolean extras read once in the constructor. getCount and
 * getViewAt make the same choice: today wins when several flags are set, and today is also used
 * when none is. The lifecycle callbacks are empty, so nothing is reloaded in onDataSetChanged, and
 * the rows show whatever filteredSectionItems holds when the host asks. A null field or list does
 * not fail: getCount falls back to one row and getViewAt returns the no-data layout.
 */
package net.renvodex.daralakhbar.ui.widget.matches.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.constants.WidgetConstants;
import net.renvodex.daralakhbar.ui.utilities.MatchesWidgetUtilites;
import net.renvodex.daralakhbar.ui.widget.matches.objects.WidgetFilteredSectionItem;

public class WidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private final Context context;
    private final boolean isTodayClicked;
    private final boolean isTomorrowClicked;
    private final boolean isYesterdayClicked;
    /**
     * Shared by every factory instance and never assigned in this class, so it must be set
     * elsewhere before the host asks for the count.
     */
    public static WidgetFilteredSectionItem filteredSectionItems;

    public WidgetViewsFactory(Context context, @NonNull Intent intent) {
        this.context = context;
        // A missing extra reads as false, so an intent with none of the three keys shows today's
        // list.
        this.isTodayClicked = intent.getBooleanExtra(WidgetConstants.INTENT_KEY_IS_TODAY_CLICKED, false);
        this.isTomorrowClicked = intent.getBooleanExtra(WidgetConstants.INTENT_KEY_IS_TOMORROW_CLICKED, false);
        this.isYesterdayClicked = intent.getBooleanExtra(WidgetConstants.INTENT_KEY_IS_YESTERDAY_CLICKED, false);
    }

    @Override
    public void onCreate() {
        // not  used
    }

    @Override
    public void onDataSetChanged() {
        // not  used
    }

    @Override
    public void onDestroy() {
        // not used
    }

    @Override
    public int getCount() {
        // Stays 1 when the lookup throws, so a null field or list still yields a single row, which
        // getViewAt renders as the no-data layout.
        int result = 1;
        try {
            result = isTodayClicked ? filteredSectionItems.getSectionTodayItems().size()
                    : isTomorrowClicked ? filteredSectionItems.getSectionTomorrowItems().size()
                    : isYesterdayClicked ? filteredSectionItems.getSectionYesterdayItems().size()
                    : filteredSectionItems.getSectionTodayItems().size();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    @Nullable
    public RemoteViews getViewAt(int position) {
        RemoteViews rv;
        try {
            rv = new RemoteViews(context.getPackageName(), R.layout.widget_matches_section_row);
            // Clears any children of match_row in the row layout before the selected list is
            // written into it for this position.
            rv.removeAllViews(R.id.match_row);
            if (isTodayClicked) {
                MatchesWidgetUtilites.setWidgetList(context, rv, filteredSectionItems.getSectionTodayItems(), position);
            } else if (isTomorrowClicked) {
                MatchesWidgetUtilites.setWidgetList(context, rv, filteredSectionItems.getSectionTomorrowItems(), position);
            } else if (isYesterdayClicked) {
                MatchesWidgetUtilites.setWidgetList(context, rv, filteredSectionItems.getSectionYesterdayItems(), position);
            } else {
                MatchesWidgetUtilites.setWidgetList(context, rv, filteredSectionItems.getSectionTodayItems(), position);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            // Any NullPointerException in the block, including one thrown inside setWidgetList,
            // swaps the whole row for the widget_no_data layout.
            rv = new RemoteViews(context.getPackageName(), R.layout.widget_no_data);
        }
        return rv;
    }

    @Override
    @NonNull
    public RemoteViews getLoadingView() {
        return new RemoteViews(context.getPackageName(), R.layout.progressbar_layout);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
