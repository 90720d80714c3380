/*
 * Drives the matches-by-day screen through the shared Phone helper and asserts on visible texts,
 * pager positions and refresh spinners. Most tests reach the screen through openFromMenu. Tests
 * that change global state restore it in a finally block, so later tests in the same process get
 * the full data. The changed state is the day-skipping system property and the network switch.
 */
package net.renvodex.daralakhbar.ui.activities.matches.allmatches;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.AllMatches;
import net.renvodex.daralakhbar.ui.activities.matches.allmatches.adapters.AllMatchesPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * Matches by day: today's from the side menu (with the live match), the day asked by the home match
 * centre's "more" (yesterday's, with a match on penalties), a day without matches, the pull, a load
 * that fails, and a page built with its day's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AllMatchesTest {

    /**
     * JUnit builds a new instance for each test method, so no Phone state carries from one test to
     * the next.
     */
    private final Phone phone = new Phone();

    /**
     * Checks that the menu tap really landed on AllMatchesActivity, so a wrong screen fails here
     * and not at a later cast.
     */
    private ViewPager openFromMenu() {
        phone.home();
        phone.menu("home");
        phone.tap("المباريات");
        assertEquals(AllMatchesActivity.class, phone.top().getClass());
        return (ViewPager) phone.find("viewpager");
    }

    @Test
    public void menuOpensTodayGroupedByChampionshipAndTabsSwitchDays() {
        ViewPager pager = openFromMenu();
        // Page 1 is today. The later checks show tomorrow at 0 and yesterday at 2.
        assertEquals(1, pager.getCurrentItem());
        List<String> today = phone.texts();
        assertTrue(today.containsAll(Arrays.asList("الدوري الممتاز", "دوري الأبطال العربي", "الشروق", "البحر", "الوحدة")));
        // the live match: its live score and status, not "not started"
        int live = today.indexOf("الشروق");
        // The five texts from the home team are the home team, its score, the away score, the away
        // team and the live label.
        assertEquals(Arrays.asList("الشروق", "1", "1", "البحر", "مباشر"), today.subList(live, live + 5));

        phone.tap("غدا");
        assertEquals(0, pager.getCurrentItem());
        assertTrue(phone.texts().containsAll(Arrays.asList("كأس الاتحاد", "النجوم", "الأمل")));

        // Position 0 is the tomorrow page now shown. A row taken before the refresh must be
        // replaced by a new object afterwards.
        MatchesFragment shown = (MatchesFragment) ((AllMatchesPagerAdapter) pager.getAdapter()).getRegisteredFragment(0);
        LinearLayout rows = (LinearLayout) phone.find("items_list");
        Object firstRow = rows.getChildAt(1);
        shown.onRefresh(); // the pull
        // The reload must finish with the rows rebuilt and the spinner off.
        phone.settle();
        assertNotSame("rows rebuilt from the new answer", firstRow, rows.getChildAt(1));
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) phone.find("pull_to_refresh_lay")).isRefreshing());
    }

    @Test
    public void moreFromTheHomeCentreOpensTheDayAskedWithPenalties() {
        phone.home();
        phone.tap("الأمس");
        phone.tap("more_lay");
        assertEquals(AllMatchesActivity.class, phone.top().getClass());
        // The home centre's yesterday choice carries through, so the pager opens at 2 instead of
        // today's 1.
        assertEquals(2, ((ViewPager) phone.find("viewpager")).getCurrentItem());
        List<String> yesterday = phone.texts();
        int pen = yesterday.indexOf("الرمال");
        // Eight texts: a 1–1 regular score, the penalties label, the 4 to 3 shootout in brackets,
        // then the finished status.
        assertEquals(Arrays.asList("الرمال", "1", "1", "الواحة", "ترجيح", "(4)", "(3)", "انتهت"), yesterday.subList(pen, pen + 8));
    }

    @Test
    public void aDayWithoutMatchesSaysSo() {
        // With this property set to 1, the tomorrow page comes back empty while today keeps its
        // matches. It is cleared in finally.
        System.setProperty("standin.skipDays", "1");
        try {
            openFromMenu();
            phone.tap("غدا");
            assertTrue(phone.texts().contains("لا توجد مباريات في هذا اليوم"));
            // Switching back to today shows that the empty message belongs only to the empty day.
            phone.tap("اليوم");
            assertFalse(phone.texts().contains("لا توجد مباريات في هذا اليوم"));
        } finally {
            System.clearProperty("standin.skipDays");
        }
    }

    @Test
    public void aFailedLoadStopsItsSpinnersAndAPullTriesAgain() {
        phone.home();
        // The network goes off after the home screen opens, so the matches screen's first load is
        // the one that fails.
        phone.network(false);
        try {
            phone.menu("home");
            phone.tap("المباريات");
            ViewPager pager = (ViewPager) phone.find("viewpager");
            View page = ((AllMatchesPagerAdapter) pager.getAdapter()).getRegisteredFragment(1).getView();
            // A failed load must hide the today page's progress bar rather than leave it spinning.
            assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
            phone.scroll(false); // the pull
            assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.pull_to_refresh_lay)).isRefreshing());
        } finally {
            phone.network(true);
        }
        // Back online, one more pull brings today's live match back, so a failure does not block
        // later loads.
        phone.scroll(false);
        assertTrue(phone.texts().contains("الشروق"));
    }

    @Test
    public void aPageBuiltWithItsDaysListKeepsItsDay() {
        openFromMenu();
        FragmentActivity screen = (FragmentActivity) phone.top();
        // The adapter is built with an AllMatches object and start index 0. getItem(1) gives a
        // today page made from it.
        AllMatchesPagerAdapter withData = new AllMatchesPagerAdapter(screen, screen.getSupportFragmentManager(), new AllMatches(), 0);
        MatchesFragment today = (MatchesFragment) withData.getItem(1);
        // commitNow runs the transaction synchronously, so the fragment's lifecycle has run before
        // its day name is read.
        screen.getSupportFragmentManager().beginTransaction().add(today, "today").commitNow();
        assertEquals(" Today", today.getPositionName());
    }
}
