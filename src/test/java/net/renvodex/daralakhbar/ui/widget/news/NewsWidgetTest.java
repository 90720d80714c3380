/*
 * Places the news widget and reads its texts, pressing its buttons and articles by id or title.
 * FIRST and SECOND are the first two top news in flipper order, and each test checks which one is
 * shown. The beacons count and the `flipped` list of the Phone object show what a flip sent. The
 * last test runs the same article press before and after the home screen has been opened.
 */
package net.renvodex.daralakhbar.ui.widget.news;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.activities.main.TermsAndConditionsActivity;
import net.renvodex.daralakhbar.ui.activities.news.details.NewsDetailsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news widget on the home screen: the top news in a flipper, next and previous, the no-connection
 * view offline, and an article opening its details once the terms are accepted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsWidgetTest {

    /**
     * The first top news is shown when the widget is placed.
     */
    private static final String FIRST = "الصقور يتصدرون الدوري بعد فوز مثير على النجوم";
    /**
     * The second top news is reached with one press of next.
     */
    private static final String SECOND = "افتتاح حديقة عامة جديدة في وسط المدينة";

    private final Phone phone = new Phone();

    @Test
    public void showsTheTopNewsAndFlipsThroughThem() throws Exception {
        phone.widget("news");
        assertTrue(phone.texts().contains(FIRST));
        assertFalse(phone.texts().contains(SECOND));
        // The count is taken before the flip, so only the flip's own page view is counted.
        int beacons = phone.beacons();
        phone.press("widgetNext");
        assertTrue(phone.texts().contains(SECOND));
        assertEquals("a flip sends a page view", beacons + 1, phone.beacons());
        assertFalse(phone.texts().contains(FIRST));
        // The id is spelled widgetPrivous in the layout and is used as spelled.
        phone.press("widgetPrivous");
        assertTrue(phone.texts().contains(FIRST));
    }

    @Test
    public void withTwoWidgetsNextAndPreviousFlipTheOnePressed() throws Exception {
        phone.widget("news");
        phone.widget("news");
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // The count is two only if each placement added its own widget id.
        int[] ids = manager.getAppWidgetIds(new ComponentName(RuntimeEnvironment.getApplication(), WidgetProvider.class));
        assertEquals(2, ids.length);
        // the home screen is told which widget to flip
        phone.flipped.clear();
        for (int id : ids) {
            for (int button : new int[]{R.id.widgetNext, R.id.widgetPrivous}) {
                // Each widget's own inflated view is clicked. After each click the phone settles
                // so that its flip is recorded before the next one.
                shadowOf(manager).getViewFor(id).findViewById(button).performClick();
                phone.settle();
            }
        }
        // Each id shows up twice, once per button, in the order pressed. A flip names only the
        // widget pressed, never all of them.
        assertEquals(Arrays.asList(ids[0], ids[0], ids[1], ids[1]), phone.flipped);
    }

    @Test
    public void offlineShowsOnlyTheNoConnectionViewUntilTheNetworkReturns() throws Exception {
        phone.network(false);
        phone.widget("news");
        // Offline the widget shows the no-connection text and no other text.
        assertEquals(Arrays.asList("لا يوجد اتصال بالإنترنت"), phone.texts());
        phone.network(true);
        assertTrue(phone.texts().contains(FIRST));
    }

    @Test
    public void anArticleOpensTheTermsFirstThenItsDetails() throws Exception {
        phone.widget("news");
        phone.press(FIRST);
        // Before the terms are accepted, an article press opens the terms screen, not the article.
        assertEquals(TermsAndConditionsActivity.class, phone.top().getClass());
        phone.back();
        // Backing out of the terms leaves no activity open.
        assertNull(phone.top());

        phone.home();
        // With the home screen opened and closed, the next article press opens its details at
        // once.
        phone.back();
        phone.press("widgetNext");
        phone.press(SECOND);
        assertEquals(NewsDetailsMainActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains(SECOND));
    }
}
