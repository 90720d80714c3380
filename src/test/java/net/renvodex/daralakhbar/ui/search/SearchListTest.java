package net.renvodex.daralakhbar.ui.search;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.activities.news.details.NewsDetailsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * News search from the all-news list's search box: results by pages keyed on the last result's
 * date, the details pager paging on through the results, the message when nothing matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchListTest {
    private final Phone phone = new Phone();

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void searchBoxShowsPagedResultsAndThePagerPagesOnThroughThem() {
        phone.home();
        phone.menu("home");
        phone.tap("الأخبار");
        phone.menu("search");
        // twelve news of the server's data hold this word: a page of ten, then two
        phone.type("search", "في");
        assertEquals(SearchListActivity.class, phone.top().getClass());
        ListView list = (ListView) phone.top().findViewById(R.id.search_listview);
        assertEquals(10, rows(list));

        phone.tap("الصقور يتصدرون الدوري بعد فوز مثير على النجوم");
        assertEquals(NewsDetailsMainActivity.class, phone.top().getClass());
        ViewPager pager = (ViewPager) phone.top().findViewById(R.id.pager);
        assertEquals(10, pager.getAdapter().getCount());
        // the pager asks for more as a swipe starts on the fourth page from its end
        for (int i = 0; i < 7; i++) {
            phone.swipe(true);
        }
        assertEquals(12, pager.getAdapter().getCount());

        phone.back();
        for (int i = 0; i < 10 && list.getFooterViewsCount() > 0; i++) {
            phone.scroll(true);
        }
        assertEquals(12, rows(list));
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void searchWithNoMatchSaysSo() {
        phone.home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class)
                .setAction(Intent.ACTION_SEARCH).putExtra("query", "لاشيء").putExtra("searchList", (short) 1).putExtra("secId", 0);
        phone.launch(intent);
        TextView empty = (TextView) phone.top().findViewById(R.id.empty_text);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(phone.top().getString(R.string.no_search_results), empty.getText().toString());
        assertEquals(View.GONE, phone.top().findViewById(R.id.search_listview).getVisibility());
    }
}
