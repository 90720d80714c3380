/*
 * Supplies a three-page pager of MatchesFragment pages, where position 0 is tomorrow, 1 is today
 * and 2 is yesterday. getItem builds each page from the matching day of the AllMatches object.
 * When that object is null, it uses the newInstance overload that takes only the position and
 * section id. instantiateItem and destroyItem keep a SparseArray of live fragments keyed by
 * position, so getRegisteredFragment returns null for any page the pager is not currently holding.
 */
package net.renvodex.daralakhbar.ui.activities.matches.allmatches.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.AllMatches;
import net.renvodex.daralakhbar.ui.activities.matches.allmatches.MatchesFragment;

public class AllMatchesPagerAdapter extends FragmentStatePagerAdapter {
    private static final int PAGES_COUNT = 3;
    /**
     * Filled only by instantiateItem and emptied by destroyItem, so it holds just the pages that
     * currently exist.
     */
    SparseArray<MatchesFragment> registeredFragments = new SparseArray<>();
    private static final int TOMORROW_POSITION = 0;
    private static final int TODAY_POSITION = 1;
    private static final int YESTERDAY_POSITION = 2;
    private final int secId;
    private final AllMatches item;
    private final FragmentActivity context;

    public AllMatchesPagerAdapter(@NonNull FragmentActivity context, FragmentManager fm, AllMatches item, int secId) {
        super(fm);
        this.item = item;
        this.secId = secId;
        this.context = context;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a restored fragment without calling getItem; the cast
        // relies on every page being a MatchesFragment.
        MatchesFragment fragment = (MatchesFragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before the superclass destroys the page, so getRegisteredFragment
        // cannot return a destroyed fragment.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public MatchesFragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public
    @Nullable
    CharSequence getPageTitle(int position) {
        // Positions outside 0–2 get a null title.
        return position == TOMORROW_POSITION ? context.getString(R.string.tomorrow_matches) :
                position == TODAY_POSITION ? context.getString(R.string.today_matches) :
                        position == YESTERDAY_POSITION ? context.getString(R.string.yesterday_matches) :
                                null;
    }

    @Override
    public int getCount() {
        return PAGES_COUNT;
    }

    @Override
    public
    @Nullable
    Fragment getItem(int position) {
        // Example: with a non-null item, position 1 gives newInstance(item.getToday(), 1, secId,
        // false); with a null item, every position goes through newInstance(position, secId,
        // false). The last argument is false on every path.
        return item != null ? position == TOMORROW_POSITION ?
                MatchesFragment.newInstance(item.getTomorrow(), position, secId, false) :
                position == TODAY_POSITION ? MatchesFragment.newInstance(item.getToday(), position, secId, false) :
                        position == YESTERDAY_POSITION ? MatchesFragment.newInstance(item.getYesterday(), position, secId, false) :
                                null : MatchesFragment.newInstance(position, secId, false);
    }
}
