/*
 * Checks the all-videos list opened from the side menu. It pages through the server's 24 videos
 * and a pull resets the list to its first page. A next page that fails offline is also covered.
 * Search results feed the details pager, which loads further result pages. Counts subtract the
 * loading footer, which stays while more pages may follow.
 */
package net.renvodex.daralakhbar.ui.activities.videos.allvideos;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.ui.search.SearchListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The all-videos list from the side menu: its pages to the server's end, the pull that starts it
 * again, a next page that fails, and the search from its box with the details pager paging on
 * through the results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AllVideosTest {

    private final Phone phone = new Phone();

    private ListView openList() {
        phone.home();
        phone.menu("home");
        phone.tap("الفيديو");
        assertEquals(AllVideosActivity.class, phone.top().getClass());
        return (ListView) phone.find("lv_videos");
    }

    @Test
    public void listPagesToTheEndAndAPullStartsItAgain() {
        ListView list = openList();
        assertEquals(10, list.getCount() - list.getFooterViewsCount());
        // Scrolls until the footer goes, at most 40 times. After 10, 10 and 4 videos it is gone,
        // so getCount alone is 24.
        for (int i = 0; i < 40 && list.getFooterViewsCount() > 0; i++) {
            phone.scroll(true);
        }
        assertEquals("the 24 served videos, then no more loading footer", 24, list.getCount());
        assertTrue(phone.texts().contains("سباق الدراجات في صور"));

        // Scrolls to the top first; the one extra upward scroll after that is the pull.
        for (int i = 0; i < 40 && list.canScrollList(-1); i++) {
            phone.scroll(false);
        }
        phone.scroll(false);
        assertEquals("the pull reloads the first page alone", 10, list.getCount() - list.getFooterViewsCount());
        // The footer is back, since more pages may follow the reloaded first one.
        assertEquals(1, list.getFooterViewsCount());
    }

    @Test
    public void searchListsResultsAndThePagerLoadsTheNextResultPages() {
        openList();
        phone.menu("search");
        // Typing into the search box opens the results list, which shows ten at first.
        phone.type("search", "الفيديو");
        assertEquals(SearchListActivity.class, phone.top().getClass());
        ListView results = (ListView) phone.find("search_listview");
        assertEquals(10, results.getCount() - results.getFooterViewsCount());

        phone.tap("ملخص مباراة الصقور والنجوم في الدوري");
        ViewPager pager = (ViewPager) phone.find("pager");
        assertEquals(10, pager.getAdapter().getCount());
        // Ten swipes through the first ten results reach the end, and the pager adds the next
        // result page.
        for (int i = 0; i < 10; i++) {
            phone.swipe(true);
        }
        assertEquals("the next result page was added", 20, pager.getAdapter().getCount());
        assertTrue("result 11 follows result 10", phone.texts().contains("هدف رائع من منتصف الملعب"));
        for (int i = 0; i < 10; i++) {
            phone.swipe(true);
        }
        // Ten more swipes add the last four results: 24, the same number as the list.
        assertEquals("and the last four results after them", 24, pager.getAdapter().getCount());
    }

    @Test
    public void aFailedNextPageKeepsTheListAndLoadsOnLater() {
        ListView list = openList();
        phone.network(false);
        try {
            // Three offline scrolls ask for the next page. The failure leaves the ten shown videos
            // and the list visible.
            for (int i = 0; i < 3; i++) {
                phone.scroll(true);
            }
            assertEquals("the shown list stays", View.VISIBLE, list.getVisibility());
            assertEquals(10, list.getCount() - list.getFooterViewsCount());
        } finally {
            phone.network(true);
        }
        // Back online, a pull and three scrolls load more than the first ten.
        phone.scroll(false);
        for (int i = 0; i < 3; i++) {
            phone.scroll(true);
        }
        assertTrue(list.getCount() - list.getFooterViewsCount() > 10);
    }
}
