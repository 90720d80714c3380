/*
 * Exercises the article pager reached from the home feed, the all-news list and a deep link. It
 * checks page counts and the loading of further pages, ad pages, and font and night mode kept
 * across pages. It also covers sharing and the full-screen image. The reading-tools test writes
 * into DataStorageManager. The ad test installs an InAppNotification in Globals and clears it in
 * finally, since that singleton outlives the test.
 */
package net.renvodex.daralakhbar.ui.activities.news.details;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;

import net.renvodex.daralakhbar.GApplication;
import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;
import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.model.entities.InAppNotification;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.ViewModel.NewsDetailsComponent;
import net.renvodex.daralakhbar.ui.customviews.ScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The news details pager: an article from the home feed and its neighbours, paging on from the
 * all-news list, ad pages, the reading tools, the full-screen image and the deep link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsDetailsTest {
    private final Phone phone = new Phone();

    /**
     * Walks up the parents from the title to the enclosing NewsDetailsComponent and returns its
     * solid background colour, which night mode changes.
     */
    private int background() {
        android.view.View v = phone.find("news_title");
        while (!(v instanceof NewsDetailsComponent)) {
            v = (android.view.View) v.getParent();
        }
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /**
     * Read from the top activity each time, since tapping a related article opens a new pager
     * screen.
     */
    private ViewPager pager() {
        return (ViewPager) phone.top().findViewById(R.id.pager);
    }

    @Test
    public void articleFromHomeShowsItsPageSwipesOnAndKeepsTheServerBaseUrl() {
        phone.home();
        // The base URL is kept before any article opens so that later swipes can be checked
        // against it.
        String base = ServicesUrl.DARALAKHBAR_BASEUrl;
        assertEquals("http://api.newsfiles.example/api/legacy/", base);
        phone.tap("الصقور يتصدرون الدوري بعد فوز مثير على النجوم");
        assertEquals(NewsDetailsMainActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("177 مشاهدة"));
        assertEquals("2", ((TextView) phone.find("tvOtherSourceCount")).getText().toString().trim());
        // the header and the three related news
        assertEquals(4, ((ListView) phone.find("items_list")).getAdapter().getCount());

        // Moving to the next article must leave the shared base URL unchanged, with the details
        // service URL still built on it.
        phone.swipe(true);
        assertTrue(phone.texts().contains("افتتاح حديقة عامة جديدة في وسط المدينة"));
        assertEquals(base, ServicesUrl.DARALAKHBAR_BASEUrl);
        assertTrue(ServicesUrl.NewsDetailsServiceUrl.startsWith(base));

        // Back to the first article, then down to its related list.
        phone.swipe(false);
        phone.scroll(true);
        phone.tap("مدرب الفرسان: نسعى للمنافسة على لقب الدوري");
        // a new pager over the three related news
        assertTrue(phone.texts().contains("مدرب الفرسان: نسعى للمنافسة على لقب الدوري"));
        assertEquals(3, pager().getAdapter().getCount());
    }

    @Test
    public void pagerFromTheNewsListLoadsTheNextPageNearItsEnd() {
        phone.home();
        phone.menu("home");
        phone.tap("الأخبار");
        phone.tap("الصقور يتصدرون الدوري بعد فوز مثير على النجوم");
        // The first list page gives the pager ten articles.
        assertEquals(10, pager().getAdapter().getCount());
        // asked for as a swipe starts on the fourth page from the end
        for (int i = 0; i < 7; i++) {
            phone.swipe(true);
        }
        // The seventh swipe starts on page 6, fourth from the end of ten, so the next ten are
        // asked for.
        assertEquals(20, pager().getAdapter().getCount());

        // the next page fails offline; back online, the next end of the list asks again
        phone.network(false);
        // Ten offline swipes reach the end of the twenty pages; the request fails and the count
        // stays at 20.
        for (int i = 0; i < 10; i++) {
            phone.swipe(true);
        }
        assertEquals(20, pager().getAdapter().getCount());
        phone.network(true);
        // Back online, three swipes at the end ask again and the third page of ten arrives.
        for (int i = 0; i < 3; i++) {
            phone.swipe(true);
        }
        assertEquals(30, pager().getAdapter().getCount());
    }

    @Test
    public void appInfoPagerAdsPutAnAdPageAfterEveryThirdArticle() {
        phone.home();
        // Pager ads are switched on for the running version code, with a repeat count of 3.
        InAppNotification info = new Gson().fromJson(
                "{\"adsEnabledPerVersion\":[{\"version_code\":" + GApplication.getCurrentVersionCode()
                        + ",\"isPagerAdsEnabled\":1,\"adsRepeatCount\":3}]}", InAppNotification.class);
        info.setCurrentAppInfo(GApplication.getCurrentVersionCode());
        Globals.getInstance().setInAppNotification(info);
        try {
            phone.menu("home");
            phone.tap("الأخبار");
            phone.tap("الصقور يتصدرون الدوري بعد فوز مثير على النجوم");
            // Ten articles plus three ad pages, one after every third article, put the ads at
            // positions 3, 7 and 11: 13 pages in all.
            assertEquals(13, pager().getAdapter().getCount());
            for (int i = 0; i < 3; i++) {
                phone.swipe(true);
            }
            assertEquals(3, pager().getCurrentItem());
            // Position 3 is the first ad page: its scroll container holds an ad view in place of
            // the article.
            assertTrue(((ScrollView) phone.find("news_container")).getChildAt(0) instanceof PublisherAdView);
            phone.swipe(true);
            assertTrue(phone.texts().contains("مدرب الفرسان: نسعى للمنافسة على لقب الدوري"));
        } finally {
            Globals.getInstance().setInAppNotification(null);
        }
    }

    @Test
    public void readingToolsResizeRecolourAreKeptOnTheNextArticleAndShareTheLink() {
        phone.home();
        phone.tap("الصقور يتصدرون الدوري بعد فوز مثير على النجوم");
        phone.tap("ibFontSetting");
        phone.tap("sbFontIndicator");
        // the slider's middle: 15 + 5
        assertEquals(20, DataStorageManager.getInstance().getFontSize());
        // The body text is 20 sp, that is 20 × scaledDensity in pixels: 40 px at xhdpi with the
        // default font scale.
        float size = ((TextView) phone.find("news_details")).getTextSize();
        assertEquals(20 * phone.top().getResources().getDisplayMetrics().scaledDensity, size, 0.1f);
        phone.tap("ibNightMode");
        int night = phone.top().getResources().getColor(R.color.news_details_body);
        // Night mode paints the article background with the news_details_body colour.
        assertEquals(night, background());

        // The next article must open with the same text size and night colour.
        phone.swipe(true);
        assertEquals(size, ((TextView) phone.find("news_details")).getTextSize(), 0.1f);
        assertEquals(night, background());
        phone.tap("ibMorningMode");
        assertEquals(false, DataStorageManager.getInstance().getReadingMode());

        phone.tap("ibSharing");
        // The last intent sent out of the app is the share chooser. Its wrapped intent's text must
        // end with the article's web link.
        Intent chooser = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("http://www.news.example/articles/102"));
    }

    @Test
    public void articleImageOpensFullScreen() {
        phone.home();
        phone.tap("الصقور يتصدرون الدوري بعد فوز مثير على النجوم");
        // The full-screen viewer must open with an image already set.
        phone.tap("main_image");
        assertEquals(FullScreenNewsImage.class, phone.top().getClass());
        assertNotNull(((ScaleImageView) phone.top().findViewById(R.id.news_image)).getDrawable());
    }

    @Test
    public void deepLinkOpensTheArticleWithOrWithoutASlug() {
        // The deep link works both with a slug after the article id and with the bare id.
        phone.link("http://www.news.example/articles/103-market-closes-higher");
        assertEquals(NewsDetailsMainActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("ارتفاع مؤشر السوق المالية في ختام تعاملات الأسبوع"));
        phone.link("http://www.news.example/articles/112");
        assertTrue(phone.texts().contains("البنك المركزي يبقي أسعار الفائدة دون تغيير"));
    }
}
