/*
 * Hosts three match-list pages, tomorrow, today and yesterday, in a ViewPager linked both ways to
 * a TabLayout. The section id and starting day come from the launching intent and are read before
 * the views are built, since the pager adapter takes the section id and the pager opens on the
 * day. While resumed, the activity listens to its app bar offset and enables pull-to-refresh on
 * the current page only when the bar is fully expanded.
 */
package net.renvodex.daralakhbar.ui.activities.matches.allmatches;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.activities.matches.allmatches.adapters.AllMatchesPagerAdapter;

public class AllMatchesActivity extends CustomFragmentActivity implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Last swipe-to-refresh state pushed to a page; onOffsetChanged compares against it so the
     * fragment is only updated when the state flips.
     */
    boolean isEnableSwipeToRefresh;
    private AllMatchesPagerAdapter adapter;
    private AppBarLayout appbar;
    private ViewPager viewPager;
    private boolean isActive = false;

    /**
     * Defaults used when the intent lacks the extras: section 0 and page 0.
     */
    private int secId = 0, dayId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_matches);
        getDataFromIntent(getIntent());

        Toolbar actionBarToolBar = (Toolbar) findViewById(R.id.actionBarToolBar);
        setSupportActionBar(actionBarToolBar);

        initActionBar();

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The section id handed to the pager adapter comes from getDataFromIntent, which must run
        // before this line.
        adapter = new AllMatchesPagerAdapter(this, getSupportFragmentManager(), null,secId);

        appbar = (AppBarLayout) findViewById(R.id.appbar);

        // Tab order fixes the page indices: 0 tomorrow, 1 today, 2 yesterday, the same positions
        // MatchesFragment maps to its day lists.
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(R.string.tomorrow_matches)).setContentDescription(R.string.tomorrow_matches).setText(R.string.tomorrow_matches));
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(R.string.today_matches)).setContentDescription(R.string.today_matches).setText(R.string.today_matches));
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(R.string.yesterday_matches)).setContentDescription(R.string.yesterday_matches).setText(R.string.yesterday_matches));

        // set up the viewPager Adapter
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // With three pages, a limit of 3 keeps every page attached, so pages are not destroyed
        // when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);

        // link tab selection to the Viewpager
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Opens on the requested day; dayId was already reduced modulo 3, e.g. an extra of 4
        // becomes page 1, today.
        viewPager.setCurrentItem(dayId);

        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private View getTabView(int title) {
        // Inflated with no parent; a plain TextView stands in if inflation yields null.
        TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_indicator, null);
        if (tab == null)
            tab = new TextView(this);
        tab.setText(getResources().getText(title));
        return tab;
    }

    private void getDataFromIntent(@NonNull Intent receivedIntent) {
        if ((receivedIntent != null) && (receivedIntent.getExtras() != null) && (!receivedIntent.getExtras().isEmpty())) {
            if (receivedIntent.getExtras().containsKey("secId")) {
                secId = receivedIntent.getIntExtra("secId", 0);
            }
            if (receivedIntent.getExtras().containsKey("dayId")) {
                dayId = receivedIntent.getIntExtra("dayId", 0)%3;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so offset callbacks only arrive while the activity is
        // resumed.
        appbar.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appbar.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isActive is true between onStart and onStop and is reported through isActive().
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean isChange = false;
        // An offset of 0 means the app bar is fully expanded; once it scrolls, the offset goes
        // negative and refresh is disabled.
        if (verticalOffset == 0) {
            isChange = true;
        } else {
            isChange = false;
        }

        if (isEnableSwipeToRefresh != isChange) {
            isEnableSwipeToRefresh = isChange;
            // Only the page on screen is told; other pages keep whatever state they last received.
            adapter.getRegisteredFragment(viewPager.getCurrentItem())
                    .setSwipeToRefreshEnabled(isEnableSwipeToRefresh);
        }
    }
}
