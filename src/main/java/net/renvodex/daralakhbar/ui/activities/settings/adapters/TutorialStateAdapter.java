package net.renvodex.daralakhbar.ui.activities.settings.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.activities.settings.TutorialFragment;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * Pager adapter with one TutorialFragment per entry in UIUtilities.TutorialScreens; the page count
 * follows that array's length.
 */
public class TutorialStateAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

    /*
    Implement Custom Adapter that manages the Tutorial Fragments
    Get Count of fragments Based on the Image inside the Tutorial Screen Array.
    Create as much Fragments as images to be shown as tutorials.
    */
    public TutorialStateAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        TutorialFragment tutorialFragment = new TutorialFragment();
        Bundle args = new Bundle();


        // The position runs from 0 to getCount() - 1, so indexing the array that sets the count
        // stays in bounds.
        args.putInt("imgResId", UIUtilities.TutorialScreens[position]);
        args.putInt("pos", position);
        tutorialFragment.setArguments(args);
        return tutorialFragment;
    }

    @Override
    public int getCount() {
        return UIUtilities.TutorialScreens.length;
    }

    @Override
    public int getIconResId(int index) {
        // Every page uses the same indicator drawable, so the index is ignored.
        return R.drawable.indicator_selector;
    }


}
