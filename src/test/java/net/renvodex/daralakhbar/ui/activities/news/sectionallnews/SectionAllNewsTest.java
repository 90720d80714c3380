package net.renvodex.daralakhbar.ui.activities.news.sectionallnews;

import android.view.View;
import android.widget.ListView;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.activities.news.details.NewsDetailsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The all-news list from the side menu: pages of ten loaded as the list is scrolled, the end at an
 * empty page, pull to refresh back to page one, a tap into the details pager, the error view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SectionAllNewsTest {
    private final Phone phone = new Phone();

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void pagesToTheEndRefreshesToPageOneAndOpensAnItem() {
        phone.home();
        phone.menu("home");
        phone.tap("الأخبار");
        ListView list = (ListView) phone.top().findViewById(R.id.section_news_listview);
        assertEquals(10, rows(list));
        for (int i = 0; i < 40 && list.getFooterViewsCount() > 0; i++) {
            phone.scroll(true);
        }
        // 42 news in the server's data: four full pages, two on the fifth, the empty sixth ends it
        assertEquals(42, rows(list));
        assertEquals(0, list.getFooterViewsCount());

        while (list.getFirstVisiblePosition() > 0) {
            phone.scroll(false);
        }
        phone.scroll(false);
        assertEquals(10, rows(list));

        phone.tap("افتتاح حديقة عامة جديدة في وسط المدينة");
        assertEquals(NewsDetailsMainActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("افتتاح حديقة عامة جديدة في وسط المدينة"));
    }

    @Test
    public void refreshWithoutTheNetworkShowsTheErrorView() {
        phone.home();
        phone.menu("home");
        phone.tap("الأخبار");
        phone.network(false);
        phone.scroll(false);
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.internet_error).getVisibility());
        assertEquals(View.GONE, phone.top().findViewById(R.id.section_news_listview).getVisibility());
    }
}
