/*
 * Sends the watch's messages through the Phone object and checks what comes back. A message with
 * an empty payload fills the /news data item from the top news. Further messages open article 103
 * and send an analytics hit for it. The data item is read back through Wearable.DataApi and the
 * hits through Tracker.getSentHits.
 */
package net.renvodex.daralakhbarwear;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.ui.activities.news.details.NewsDetailsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The watch's messages: the top news go to its /news data item, an article it asks for opens, and its
 * analytics label is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MobileListenerServiceTest {

    private final Phone phone = new Phone();

    @Test
    public void topNewsGoToTheWatchDataItem() throws Exception {
        // The empty payload still gets the whole list of top news.
        phone.watch("/get_JSON_data", "");
        List<DataMap> articles = Wearable.DataApi.getDataItem("/news").getDataMapArrayList("articles");
        // Ten top news go out, in the news order, with 101 first.
        assertEquals(10, articles.size());
        assertEquals("101", articles.get(0).getString("id"));
        assertEquals("الصقور يتصدرون الدوري بعد فوز مثير على النجوم", articles.get(0).getString("title"));
        assertNotNull(articles.get(0).getString("time_ago"));
        // Each article also carries a relative time and a thumbnail image as an asset.
        assertNotNull(articles.get(0).getAsset("thumbnail"));
    }

    @Test
    public void theWatchOpensAnArticleAndSendsItsAnalytics() throws Exception {
        phone.home();
        // The payload is the id of the article to open.
        phone.watch("/start_mobile_activity", "103");
        assertEquals(NewsDetailsMainActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("ارتفاع مؤشر السوق المالية في ختام تعاملات الأسبوع"));
        phone.watch("/google_analytics", "103");
        List<Map<String, String>> hits = Tracker.getSentHits();
        // "&cd" is the analytics screen-name field, here naming the watch service, the id and
        // Push.
        assertEquals("Android-WatchMobileService - With ID :103- Push", hits.get(hits.size() - 1).get("&cd"));
    }
}
