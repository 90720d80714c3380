/*
 * Supplies the fragments and tab titles for a tabbed pager of sections. Each tab position maps to
 * one Bundle in the list given to the constructor. That Bundle's "tag" string picks the fragment
 * type, and the Bundle becomes the new fragment's arguments; its "name" string becomes the tab
 * title. Before a new fragment is built, the activity's support fragment manager is searched for
 * one already registered under the same tag, and a fragment found there is returned instead.
 */
package net.renvodex.daralakhbar.ui.activities.sections.adapters;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import net.renvodex.daralakhbar.ui.activities.news.sectionallnews.SectionAllNewsFragment;
import net.renvodex.daralakhbar.ui.activities.sections.SectionHomeFragment;
import net.renvodex.daralakhbar.ui.activities.videos.allvideos.AllVideosFragment;

public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The three tags are compile-time constants, so they can serve as case labels in
     * getFragmentByTag, where they are compared with the "tag" value of each Bundle.
     */
    private final String videosTag = "2";
    private final String newsTag = "1";
    private final String mainTag = "0";
    int mNumOfTabs;
    private final FragmentActivity mActivity;

    private final ArrayList<Bundle> bundleArrayList;

    public SampleFragmentPagerAdapter(FragmentManager fm, int numOfTabs, FragmentActivity activity, ArrayList<Bundle> bundleArrayList) {
        super(fm);
        // The tab count comes from numOfTabs, not from the list size. Every position below it is
        // read from bundleArrayList by getItem and getPageTitle, so the list needs at least that
        // many entries.
        this.mNumOfTabs = numOfTabs;
        this.mActivity = activity;
        // A null list is replaced by an empty one so the later size checks and lookups have a list
        // to read.
        if (bundleArrayList == null) {
            this.bundleArrayList = new ArrayList<>();
        } else {
            this.bundleArrayList = bundleArrayList;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A position whose Bundle is null or lacks a "tag" falls back to the news tag. For
        // example, a Bundle holding only a "name" yields a news fragment that gets that same
        // Bundle as its arguments.
        return isValidBundle(position) ? getFragmentByTag(bundleArrayList.get(position).getString("tag"), position) : getFragmentByTag(newsTag, position);
    }

    /**
     * checks if the bundle is not-null or not-empty
     */
    private boolean isValidBundle(int position) {
        // True only when the list is non-empty and the entry at this position is a non-null Bundle
        // that carries a "tag" string.
        return bundleArrayList != null && bundleArrayList.size() > 0 && bundleArrayList.get(position) != null && bundleArrayList.get(position).getString("tag") != null;
    }


    @Override
    public int getCount() {
        return mNumOfTabs;
    }


    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // The title is the "name" string of the Bundle at this position, so a Bundle without a
        // "name" gives a null title.
        return bundleArrayList.get(position).getString("name");
    }

    /**
     * get fragment by its tag
     *
     * @param tag tag value
     * @return desired fragment
     */
    private Fragment getFragmentByTag(@NonNull String tag, int position) {
        Fragment returnFragment;

        // For a known tag, a fragment already added to the activity under that tag is reused as is
        // and keeps its old arguments; only a new instance receives the Bundle at this position.
        // For example, tag "2" with no fragment tagged "2" yields a new AllVideosFragment whose
        // arguments are that Bundle.
        switch (tag) {
            case videosTag:
                returnFragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
                if (returnFragment == null) {
                    returnFragment = new AllVideosFragment();
                    returnFragment.setArguments(bundleArrayList.get(position));
                }
                break;
            case newsTag:
                returnFragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
                if (returnFragment == null) {
                    returnFragment = new SectionAllNewsFragment();
                    returnFragment.setArguments(bundleArrayList.get(position));
                }
                break;
            case mainTag:
                returnFragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
                if (returnFragment == null) {
                    returnFragment = new SectionHomeFragment();
                    returnFragment.setArguments(bundleArrayList.get(position));
                }
                break;
            default:
                // Any other tag value gives a new news fragment straight away, with no fragment
                // manager lookup and no arguments set.
                returnFragment = new SectionAllNewsFragment();
                break;
        }


        return returnFragment;

    }
}
