/*
 * Hosts a section in three swipeable tabs. It reads the section id and name from the intent, shows
 * the name in the toolbar, builds one argument bundle per tab and hands them to the pager adapter.
 * Pages run left to right as videos, news and home, and the pager opens on home, the last one. The
 * tab strip and the pager follow each other both ways, and the home fragment calls switchToNewsTab
 * or switchToVideosTab to jump between pages.
 */
package net.renvodex.daralakhbar.ui.activities.sections;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Section;
import net.renvodex.daralakhbar.engine.utilities.GeneralUtilities;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.activities.sections.adapters.SampleFragmentPagerAdapter;
import net.renvodex.daralakhbar.ui.customviews.ArabicRegularTextView;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * The section container, which holds the 3 sections tabs' fragment.
 */
public class SectionsMainActivity extends CustomFragmentActivity implements CustomFragmentActivity.onActionBarTitleVisibilityChanged, TabLayout.OnTabSelectedListener {

    /**
     * True between onStart and onStop; isActive() returns it.
     */
    private boolean isActive;
    private int secId;
    private String secName;
    private TabLayout tabLayout;
    private ArabicRegularTextView toolbarTitle;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.section_main_activity);

        Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.actionBarToolBar);
        toolbarTitle = (ArabicRegularTextView) findViewById(R.id.fragmentTitle);
        setSupportActionBar(actionBarToolbar);
        initActionBar();
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // The section arrives either as a parcelled Section object or as separate secId and
        // secName extras, and a missing secId becomes 0.
        boolean hasSectionObject = getIntent().getBooleanExtra("hasSectionObject", false);
        if (hasSectionObject) {
            Section section = getIntent().getParcelableExtra("section");
            secId = section.getSection_id();
            secName = section.getSection_name();
            toolbarTitle.setText(secName);
        } else {
            secId = getIntent().getIntExtra("secId", 0);
            secName = getIntent().getStringExtra("secName");
            toolbarTitle.setText(secName);
        }
        settingSectionsTabs();

        getWindow().setBackgroundDrawable(null);
    }

    @TargetApi(17)
    private void settingSectionsTabs() {
        ArrayList<Bundle> bundleArrayList = new ArrayList<>();
        Bundle bundle;
        // A fixed left-to-right order keeps page 0 as videos, 1 as news and 2 as home in any
        // device language, which the switch methods depend on.
        tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        bundle = new Bundle();
        bundle.putInt("secId", secId);
        Resources res = getResources();
        bundle.putString("name", res.getString(R.string.videos_tab));
        String tag = "2";
        bundle.putString("tag", tag);
        bundleArrayList.add(bundle);

        // Each addTab raises getTabCount, which is 3 when the adapter is built; the bundle tags
        // run 2, 1, 0 against page indexes 0, 1, 2.
        tabLayout.addTab(tabLayout.newTab());
        bundle = new Bundle();
        bundle.putInt("secId", secId);
        bundle.putString("name", res.getString(R.string.news_tab));
        tag = "1";
        bundle.putString("tag", tag);
        bundle.putString("secName", secName);
        bundleArrayList.add(bundle);

        tabLayout.addTab(tabLayout.newTab());
        bundle = new Bundle();
        bundle.putInt("secId", secId);
        // The home tab is always built as a section with children and no championship from here.
        bundle.putInt("section_type", SectionHomeFragment.SECTION_WITH_CHILDREN_NO_CHAMP);
        bundle.putString("name", res.getString(R.string.main_tab));
        bundle.putString("secName", secName);
        tag = "0";
        bundle.putString("tag", tag);
        bundleArrayList.add(bundle);

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new SampleFragmentPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this, bundleArrayList));

        // setupWithViewPager refills the tabs from the adapter, so changeTabsFont has to run after
        // it, as it does at the end of this method.
        tabLayout.setupWithViewPager(viewPager);
        // Swipes move the tab indicator, while onTabSelected below moves the pager when a tab is
        // tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(this);

        // Index 3 is past the last page, and ViewPager clamps it to 2, so home opens first; a
        // limit of 3 keeps all three pages alive.
        viewPager.setCurrentItem(tabLayout.getTabCount());
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());

        changeTabsFont();
    }

    private void changeTabsFont() {

        // Walks the tab strip, the first child of the TabLayout, and each tab's children, making
        // every TextView bold and a quarter of the screen wide, e.g. 270 for a screen width of
        // 1080.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    TextView text = (TextView) tabViewChild;
                    UIUtilities.setBoldTextFont(text, this);
                    text.setWidth(GeneralUtilities.getScreenWidth(this) / 4);
                }
            }
        }
    }

    public void switchToNewsTab() {
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        // With three tabs this selects index 1, the news page.
        viewPager.setCurrentItem(tabLayout.getTabCount() - 2);
        Logger.Log_I("switch : " + (tabLayout.getTabCount() - 2));
    }

    public void switchToVideosTab() {
        try {
            // Moves the indicator straight to tab 0 and then the pager; any failure is logged and
            // ignored.
            tabLayout.setScrollPosition(0, 0, true);
            viewPager.setCurrentItem(0);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void setActionBarTitleVisibility(int visibility) {
        if (toolbarTitle != null)
            toolbarTitle.setVisibility(visibility);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Keeps the pager on the tapped tab.
        if (viewPager != null)
            viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
