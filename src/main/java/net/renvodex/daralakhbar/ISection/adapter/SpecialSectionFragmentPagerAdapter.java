/*
 * Supplies the pages of a view pager from a list of argument bundles, one bundle per position,
 * each carrying "tag", "title", "src", "dataType", "currentDate" and "sectionName". getItem checks
 * the bundle and hands it to getFragmentByTag. That method either builds a fresh
 * SpecialSectionFragment from the bundle's values or, for other tags, reuses a fragment the
 * activity already holds under that tag. Page titles come from the same bundles, while the page
 * count is the number given to the constructor.
 */
package net.renvodex.daralakhbar.ISection.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import net.renvodex.daralakhbar.ISection.fragment.SpecialSectionFragment;

public class SpecialSectionFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * These two tag values always produce a new fragment. Any other tag value, such as mainTag, is
     * first looked up in the activity's fragment manager.
     */
    public static final String afterTag = "after";
    public static final String beforeTag = "before";
    public static final String mainTag = "0";
    /**
     * getCount returns this as it is, so it is not derived from the bundle list. Each position
     * below it needs an entry in that list, because getItem and getPageTitle index the list
     * directly.
     */
    int mNumOfTabs;
    private final FragmentActivity mActivity;
    private final ArrayList<Bundle> bundleArrayList;

    public SpecialSectionFragmentPagerAdapter(FragmentManager fm, int numOfTabs, FragmentActivity activity, ArrayList<Bundle> bundleArrayList) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.mActivity = activity;
        // A null list becomes an empty one. With an empty list, isValidBundle short-circuits to
        // false and getItem returns a fragment without arguments.
        if (bundleArrayList == null) {
            this.bundleArrayList = new ArrayList<>();
        } else {
            this.bundleArrayList = bundleArrayList;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return isValidBundle(position) ? getFragmentByTag(bundleArrayList.get(position).getString("tag"), position) : new SpecialSectionFragment();
    }

    public ArrayList<Bundle> getBundleArrayList() {
        return bundleArrayList;
    }

    private boolean isValidBundle(int position) {
        return ((bundleArrayList != null && bundleArrayList.size() > 0) && (bundleArrayList.get(position) != null && bundleArrayList.get(position).getString("tag") != null));
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return bundleArrayList.get(position).getString("title");
    }

    private Fragment getFragmentByTag(@NonNull String tag, int position) {
        Fragment pagerFragment;
        switch (tag) {
            case beforeTag:
                // The before and after cases build the same fragment from the bundle, both with
                // isAfter false.
                pagerFragment = SpecialSectionFragment.newInstance(bundleArrayList.get(position).getString("src"), bundleArrayList.get(position).getInt("dataType"), bundleArrayList.get(position).getString("currentDate"), bundleArrayList.get(position).getString("title"), bundleArrayList.get(position).getString("sectionName"), false);
                break;
            case afterTag:
                pagerFragment = SpecialSectionFragment.newInstance(bundleArrayList.get(position).getString("src"), bundleArrayList.get(position).getInt("dataType"), bundleArrayList.get(position).getString("currentDate"), bundleArrayList.get(position).getString("title"), bundleArrayList.get(position).getString("sectionName"), false);
                break;
            default:
                // Reuses a fragment the activity already holds under this tag and overwrites its
                // arguments with this position's bundle. Without one, it falls back to a new
                // fragment built the same way as the before and after cases.
                pagerFragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
                if (pagerFragment != null) {
                    pagerFragment.setArguments(bundleArrayList.get(position));
                } else {
                    pagerFragment = SpecialSectionFragment.newInstance(bundleArrayList.get(position).getString("src"), bundleArrayList.get(position).getInt("dataType"), bundleArrayList.get(position).getString("currentDate"), bundleArrayList.get(position).getString("title"), bundleArrayList.get(position).getString("sectionName"), false);
                }
                break;
        }
        return pagerFragment;
    }
}
