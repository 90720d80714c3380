/*
 * Opens an article from the home feed and scrolls to its other-sources entry. The sources list
 * must have two rows, and tapping the first opens the in-app browser on that source's address.
 */
package net.renvodex.daralakhbar.ui.activities.news.newssources;

import android.webkit.WebView;
import android.widget.ListView;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.activities.inAppBrowser.InAppBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article's other sources: one row per source, a tap reads that source in the in-app browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsSourceListTest {
    private final Phone phone = new Phone();

    @Test
    public void otherSourcesListEachSourceAndATapOpensItInTheBrowser() {
        phone.home();
        phone.tap("الصقور يتصدرون الدوري بعد فوز مثير على النجوم");
        phone.scroll(true);
        phone.tap("anotherSources");
        assertEquals(NewsSourceListActivity.class, phone.top().getClass());
        ListView list = (ListView) phone.top().findViewById(R.id.list_news_sources_listview);
        assertEquals(2, list.getAdapter().getCount());

        // both rows show the article's title: the first row, the first source
        list.performItemClick(list.getChildAt(0), 0, 0);
        // performItemClick calls the list's item click listener directly with position 0, with no
        // touch simulated.
        phone.settle();
        assertEquals(InAppBrowserActivity.class, phone.top().getClass());
        WebView web = (WebView) phone.top().findViewById(R.id.main_browser);
        // Robolectric's WebView shadow records the last URL the view was asked to load.
        assertEquals("http://www.alriyadi-paper.example/articles/101", shadowOf(web).getLastLoadedUrl());
    }
}
