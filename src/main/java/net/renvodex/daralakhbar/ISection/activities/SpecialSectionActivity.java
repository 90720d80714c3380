/*
 * Screen for one special section. It reads the section and optional start and end dates from the
 * intent, then requests the section's tab list through executeService. When the reply reaches
 * sendDataTobeShown, it builds one of two pager setups. If the start date is still in the future,
 * it builds a single hidden "before" tab. Otherwise it builds an optional "after" tab plus one tab
 * per dated item that is already due. Each tab is described by a Bundle for
 * SpecialSectionFragmentPagerAdapter, keyed by the constants below. Selecting a tab moves the
 * pager and logs an analytics screen. On a failed request the retry button reruns the same
 * service.
 */
package net.renvodex.daralakhbar.ISection.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.ISection.Utils;
import net.renvodex.daralakhbar.ISection.adapter.SpecialSectionFragmentPagerAdapter;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSection;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionTabItemModel;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionTabsListModel;
import net.renvodex.daralakhbar.ui.ServiceActivity;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

import org.joda.time.DateTime;

public class SpecialSectionActivity extends ServiceActivity implements TabLayout.OnTabSelectedListener {
    public static final String TITLE_KEY = "title";
    public static final String TAG_KEY = "tag";
    public static final String SRC_KEY = "src";
    public static final String DATA_TYPE_KEY = "dataType";
    /**
     * A tab whose data type equals this value has its src joined onto the JSON base URL in
     * setTabs.
     */
    public static final int JONS_TYPE = 1;
    public static final String CURRENT_DATE_KEY="currentDate";
    public static final int WEB_TYPE = 2;
    public static final String SECTION_ITEM_NAME_KEY = "sectionName";
    public static final String IS_AFTER_KEY = "isAfter";
    private String startDate;
    /**
     * Parsed from the date strings by setStartDate and setEndDate. A missing string becomes the
     * time the screen opened.
     */
    private DateTime start, end;
    private String endDate;
    private List<SpecialSectionTabItemModel> sectionItems;
    private long time;
    private TextView tryAgainButton;
    private ProgressBar progressBar;
    private LinearLayout errorContatiner;
    private ViewPager viewPager;
    private SpecialSectionFragmentPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    /**
     * The special tab models from the reply: before is shown while the section has not started,
     * after once it has ended.
     */
    private SpecialSectionTabItemModel before;
    private ImageButton btn_backArrow;
    private TextView toolbarTitle;
    private SpecialSection thisSection;
    private String jsonBaseUrl;
    private SpecialSectionTabItemModel after;
    /**
     * The screen name for the analytics hits in sendDataTobeShown and handleException. Only
     * setTabs assigns it.
     */
    private String TrackerClassName;
    private DateTime notificationDate;
    private String notificationDateText;
    private ImageView bannerImage;
    /**
     * The pager index of the tab whose item falls on the same day as notificationDate, or -1 when
     * there is none.
     */
    private int notificationTabIndex=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any throw during setup is only logged, and the screen stays as far as it got. That
        // includes a missing "section" extra, which leaves thisSection null.
        try {
            setContentView(R.layout.special_section_activity);
            toolbarTitle = (TextView) findViewById(R.id.fragmentTitle);
            UIUtilities.setBoldTextFont(toolbarTitle, this);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            tryAgainButton = (TextView) findViewById(R.id.try_again_button);
            UIUtilities.setBoldTextFont(tryAgainButton, this);
            errorContatiner = (LinearLayout) findViewById(R.id.error_container);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            bannerImage=(ImageView) findViewById(R.id.section_bannar);

            // Retry restores the loading state, restarts the timer and reissues the same tabs
            // request.
            tryAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressBar != null)
                        progressBar.setVisibility(View.VISIBLE);
                    if (tryAgainButton != null)
                        tryAgainButton.setVisibility(View.GONE);
                    if (errorContatiner != null)
                        errorContatiner.setVisibility(View.GONE);
                    time = System.currentTimeMillis();
                    executeService(ServicesConstant.SERVICE_ID_SPECIAL_SECTION_TABS);
                }
            });
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            sectionItems = new ArrayList<>();
            thisSection = getIntent().getParcelableExtra("section");
            startDate = getIntent().getStringExtra("special_section_start_date");
            endDate = getIntent().getStringExtra("special_section_end_date");
            // thisSection must be present here; it is dereferenced without a check.
            int secId = thisSection.getSection_id();
            toolbarTitle.setText(thisSection.getSection_name());
            // This must run before the request below, so that a section with its own metadata URL
            // is fetched from that URL.
            if (!TextUtils.isEmpty(thisSection.getMetaDataJsonUrl())) {
                ServicesUrl.updateSpecialSectionTabsUrl(thisSection.getMetaDataJsonUrl());
            }
            // Both dates must be parsed before the reply arrives, because sendDataTobeShown and
            // setTabs compare against them.
            setStartDate();
            setEndDate();
            btn_backArrow = (ImageButton) findViewById(R.id.btn_backArrow);
            btn_backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            // time holds the start timestamp; sendDataTobeShown turns it into the elapsed
            // milliseconds.
            time = System.currentTimeMillis();
            executeService(ServicesConstant.SERVICE_ID_SPECIAL_SECTION_TABS);
            UIManager.checkSectionSponsor(this, secId, (ImageView) findViewById(R.id.sponsor_img), true);
        } catch (Throwable throwable) {
            Logger.Log_E(throwable);
        }
    }
    private void setStartDate() {
        if(!TextUtils.isEmpty(startDate)) {
            start = Utils.formatter.parseDateTime(startDate);
        } else {
            start = DateTime.now();
        }
    }

    /**
     * With no end date, end is the opening time, which is already past when setTabs runs. In that
     * case the "after" tab is added, and only items dated before the screen opened qualify.
     */
    private void setEndDate() {
        if(!TextUtils.isEmpty(endDate)) {
            end = Utils.formatter.parseDateTime(endDate);
        } else {
            end = DateTime.now();
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if(viewPager!=null) {
            viewPager.setCurrentItem(tab.getPosition());
            // Example: section "Expo" and tab "Day 1" give "SpecialSection(Expo)-Day 1". The
            // "(after)" suffix is added only when the tab's bundle tag is "after".
            GoogleAnalyticsUtilities.setTracker(this, "SpecialSection(" + thisSection.getSection_name() + ")-" + tab.getText() + (pagerAdapter.getBundleArrayList().get(tab.getPosition()).getString(TAG_KEY).equals("after") ? "(after)" : ""), 0);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected ArrayMap<String, String> getUiData(String serviceId) {
        return null;
    }

    @Override
    protected void sendDataTobeShown(Object data, String serviceId) {
        // This runs before the first setTracker call here; in the tabs path it is still null,
        // since setTabs has not assigned it yet.
        time = System.currentTimeMillis() - time;
        GoogleAnalyticsUtilities.setTracker(this, TrackerClassName, 0);
        // The reply data is assumed to be a SpecialSectionTabsListModel; any other type throws
        // ClassCastException.
        sectionItems = ((SpecialSectionTabsListModel) data).getSection();
        jsonBaseUrl = ((SpecialSectionTabsListModel) data).getBaseUrl();


        before = ((SpecialSectionTabsListModel) data).getBeforeSection();
        after = ((SpecialSectionTabsListModel) data).getAfterSection();
        // A start in the future shows only the "before" tab. A past or missing start builds the
        // dated tabs.
        if(start != null && start.isAfterNow()) {
            setBeforeTab();
        } else {
            setTabs();
        }
    }

    /**
     * Hides the loading and error views and reveals the pager and tab strip. Each view is
     * null-checked first.
     */
    private void showDataViews() {
        if(progressBar!=null)
         progressBar.setVisibility(View.GONE);
        if(tryAgainButton!=null)
        tryAgainButton.setVisibility(View.GONE);
        if(errorContatiner!=null)
        errorContatiner.setVisibility(View.GONE);
        if(viewPager!=null)
        viewPager.setVisibility(View.VISIBLE);
        if(tabLayout!=null)
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A text that fails to parse is logged, and notificationDate keeps its previous value.
     */
    private void checkNotificationDate() {
        if (!TextUtils.isEmpty(notificationDateText)) {
            try {
                notificationDate = Utils.formatter.parseDateTime(notificationDateText);
            } catch (Throwable throwable) {
                Logger.Log_E(throwable);
            }
        }
    }

    /**
     * Tab order: the "after" tab first, if it applies, then the items from the last list index
     * down to the first. lastTabIndex tracks the pager index of the newest added tab.
     */
    private void setTabs() {
        showDataViews();
        ArrayList<Bundle> bundleArrayList = new ArrayList<>();
        // -1 means no tab added yet.
        int lastTabIndex=-1;
        try {
            // This has its own try block, so a missing after model skips only this tab. Because
            // lastTabIndex++ comes last, the counter does not move when any step throws.
            if (end != null && end.isBeforeNow()) {
                Bundle tmpArgs = new Bundle();
                tmpArgs.putString(TITLE_KEY, UIUtilities.convertArabicNumbers(after.getTitle()));
                tmpArgs.putString(TAG_KEY, "after");
                tmpArgs.putString(SRC_KEY, after.getSrc());
                tmpArgs.putInt(DATA_TYPE_KEY, after.getType());
                tmpArgs.putString(SECTION_ITEM_NAME_KEY, thisSection.getSection_name());
                bundleArrayList.add(tmpArgs);
                tabLayout.addTab(tabLayout.newTab());
                lastTabIndex++;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // An item qualifies when its date has passed and falls strictly before end. With end
            // on the 10th at 12:00, an item from the 9th is added, but one stamped exactly the
            // 10th at 12:00 is not. A date that fails to parse ends the loop, but the tabs already
            // added stay.
            for (int itemIndex = sectionItems.size() - 1; itemIndex >= 0; itemIndex--) {
                DateTime itemDate = Utils.formatter.parseDateTime(sectionItems.get(itemIndex).getDate());
                if (itemDate.isBeforeNow() && end != null && end.isAfter(itemDate)) {
                    Bundle tmpArgs = new Bundle();
                    tmpArgs.putString(TITLE_KEY, UIUtilities.convertArabicNumbers(sectionItems.get(itemIndex).getTitle()));
                    // The tag is the item's list index as text, which keeps it apart from the
                    // "after" and "before" tags.
                    tmpArgs.putString(TAG_KEY, String.valueOf(itemIndex));
                    tmpArgs.putInt(DATA_TYPE_KEY, sectionItems.get(itemIndex).getType());
                    if (sectionItems.get(itemIndex).getType() == JONS_TYPE) {
                        // The item's src follows the base URL, or SpecialSectionServiceUrl when
                        // there is none, joined with nothing in between.
                        tmpArgs.putString(SRC_KEY, (TextUtils.isEmpty(jsonBaseUrl) ? ServicesUrl.SpecialSectionServiceUrl : jsonBaseUrl) + sectionItems.get(itemIndex).getSrc());
                    } else {
                        tmpArgs.putString(SRC_KEY, sectionItems.get(itemIndex).getSrc());
                    }
                    tmpArgs.putString(CURRENT_DATE_KEY,sectionItems.get(itemIndex).getDate());
                    tmpArgs.putString(SECTION_ITEM_NAME_KEY, thisSection.getSection_name());
                    bundleArrayList.add(tmpArgs);
                    tabLayout.addTab(tabLayout.newTab());
                    lastTabIndex++;
                }

                // This check runs for every item, including those not added, so a match records
                // the index of the newest tab added so far. With no tab added yet, that index is
                // -1. When several items match, the lowest list index wins because it is visited
                // last.
                if (notificationDate != null && isSameDate(notificationDate, itemDate)) {
                    notificationTabIndex=lastTabIndex;

                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Fewer than four tabs share the strip at a fixed width. Four or more scroll, which
        // matches the quarter-screen text width set in changeTabsFont.
        if (tabLayout.getTabCount() < 4) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // The tabs added above only supply the page count passed here.
        pagerAdapter = new SpecialSectionFragmentPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this, bundleArrayList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(this);
        // onTabSelected moves the pager when a tab is tapped, and this page listener moves the tab
        // indicator when the user swipes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The limit equals the tab count, so every page stays alive once it has been created.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        viewPager.setCurrentItem(0);
        // Named after tab 0 only when there is one: every dated item may lie in the future.
        if (!bundleArrayList.isEmpty())
            TrackerClassName = "SpecialSection(" + thisSection.getSection_name() + ")-" + tabLayout.getTabAt(0).getText() + (bundleArrayList.get(0).getString(TAG_KEY).equals("after") ? "(after)" : "");
        changeTabsFont();
        // Jumps to the day matched from notificationDate only when the index is a real tab.
        if(notificationTabIndex>=0&&notificationTabIndex<tabLayout.getTabCount()) {
            switchToTab(notificationTabIndex);
        }


        Logger.Log_E("Tab index : "+notificationTabIndex);
        // The banner is loaded only on this path; setBeforeTab does not call it.
        loadSectionBanner();
    }

    private void loadSectionBanner() {
        if(thisSection!=null&&!TextUtils.isEmpty(thisSection.getSectionImageUrl()))
            UIManager.loadSpecialSectionBanner(this,bannerImage,thisSection.getSectionImageUrl());

    }


    /**
     * Moves the tab indicator and the pager together. Any throw, such as from views that are not
     * yet set up, is logged.
     */
    public void switchToTab(int index) {
        try {
            tabLayout.setScrollPosition(index, 0f, true);
            viewPager.setCurrentItem(index);
        } catch (Throwable throwable) {
            Logger.Log_E(throwable);
        }
    }

    /**
     * Compares calendar days in each DateTime's own zone. For example, 10:00 and 23:59 on the same
     * day give true.
     */
    private boolean isSameDate(DateTime date1, DateTime date2) {
        return date1.withTimeAtStartOfDay().isEqual(date2.withTimeAtStartOfDay());
    }

    /**
     * Builds the single pre-start page and hides the tab strip. Unlike setTabs, the title skips
     * convertArabicNumbers, no date is passed, and TrackerClassName is not set.
     */
    private void setBeforeTab() {
        showDataViews();
        ArrayList<Bundle> bundleArrayList = new ArrayList<>();
        Bundle tmpArgs = new Bundle();
        tmpArgs.putString(TITLE_KEY, before.getTitle());
        tmpArgs.putString(TAG_KEY, "before");
        tmpArgs.putString(SRC_KEY, before.getSrc());
        tmpArgs.putInt(DATA_TYPE_KEY, before.getType());
        tmpArgs.putString(SECTION_ITEM_NAME_KEY, thisSection.getSection_name());
        bundleArrayList.add(tmpArgs);

        tabLayout.addTab(tabLayout.newTab());

        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setVisibility(View.GONE);
        pagerAdapter = new SpecialSectionFragmentPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this, bundleArrayList);


        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        // With one page, index 1 is out of range, and ViewPager clamps it to the last page, 0.
        viewPager.setCurrentItem(tabLayout.getTabCount());

    }

    /**
     * Walks the TabLayout's first child, which holds the tab views, and each tab's TextView
     * children. For each one it sets the bold font and a width of a quarter of the screen, for
     * example 270 px on a 1080 px screen.
     */
    private void changeTabsFont() {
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
                    text.setWidth(getScreenWidth(this) / 4);
                }
            }
        }
    }

    /**
     * Returns 0 when context is null.
     */
    public int getScreenWidth(@Nullable Context context) {
        int width = 0;
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
        }

        return width;
    }

    /**
     * On failure the tracker fires and the retry button shows. TrackerClassName is still null if
     * no tabs were built yet.
     */
    @Override
    protected void handleException(ServiceException serviceException) {
        GoogleAnalyticsUtilities.setTracker(this, TrackerClassName, 0);
        progressBar.setVisibility(View.GONE);
        errorContatiner.setVisibility(View.VISIBLE);
        tryAgainButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isRunning() {
        return false;
    }


}
