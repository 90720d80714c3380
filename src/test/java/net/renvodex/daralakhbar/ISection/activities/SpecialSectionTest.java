/*
 * Drives the special section through the simulated phone. Each test opens it from the side menu,
 * changing at most one value on the shared server for that opening, then checks the tabs, texts
 * and the WebView's last loaded URL. The helper restores the changed value as soon as the section
 * is open, so the following taps, retries and later tests see the default data again. Dates in the
 * changed values are written relative to today, which is how the before, after and future-only
 * branches are reached without real dates.
 */
package net.renvodex.daralakhbar.ISection.activities;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.activities.videos.details.VideoFullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The special section from its side menu row: dated tabs, web and component pages, item details;
 * the server's dates and tabs file changed for the other branches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpecialSectionTest {

    /**
     * Prefix of the section's static pages; before.html and after.html are expected under it.
     */
    private static final String FILES = "http://static.newsfiles.example/resources/mobile_apps/newsapp/ramadan/";
    private final Phone phone = new Phone();

    /** Opens the section from the side menu with one server value changed (null: none). */
    private List<String> open(String path, Object value) {
        // set returns the value it replaced, which the finally block puts back even when the menu
        // tap throws.
        Object old = path == null ? null : Phone.server().set(path, value);
        try {
            phone.home();
            phone.menu("home");
            phone.tap("section_bannar");
        } finally {
            if (path != null) {
                Phone.server().set(path, old);
            }
        }
        // Checked after the value is restored: the screen has already loaded with the changed
        // value.
        assertEquals(SpecialSectionActivity.class, phone.top().getClass());
        return phone.texts();
    }

    private String shownPage() {
        // Robolectric's WebView loads nothing, so the last URL handed to it stands for the page
        // that is shown.
        return shadowOf((WebView) phone.find("main_browser")).getLastLoadedUrl();
    }

    @Test
    public void sideMenuRowShowsTheTabsDatedUpToTodayAndTheirPages() {
        List<String> texts = open(null, null);
        // Tabs up to the third day are shown along with the schedule tab and the first tab's
        // items; the fourth day and the closing tab are not.
        assertTrue(texts.containsAll(Arrays.asList("اليوم ٣", "الإمساكية", "اليوم ٢", "اليوم ١", "فوانيس رمضان تزين الأسواق", "فيديو اليوم")));
        assertFalse(texts.contains("اليوم ٤"));
        assertFalse(texts.contains("وداعا رمضان"));
        phone.tap("الإمساكية");
        assertEquals("http://www.news-portal.example/ramadan/imsakiya", shownPage());
        phone.tap("اليوم ٢");
        assertTrue(phone.texts().contains("السحور"));
    }

    @Test
    public void textVideoAndImageWithTextOpenTheirDetailsAndAnImageNothing() {
        open(null, null);
        phone.tap("فوانيس رمضان تزين الأسواق");
        assertEquals(SpecialSectionActivity.class, phone.top().getClass());
        phone.tap("دعاء الإفطار");
        assertEquals(SpecialSectionDetailsActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("دعاء اليوم"));
        assertTrue(phone.texts().contains("اللهم لك صمت وعلى رزقك أفطرت، ذهب الظمأ وابتلت العروق وثبت الأجر إن شاء الله."));
        phone.back();
        phone.tap("شوربة العدس");
        assertTrue(phone.texts().contains("يغسل العدس ويطهى مع البصل والجزر حتى ينضج ثم يهرس ويقدم مع الليمون."));
        phone.back();
        phone.tap("أجواء الإفطار في الحي القديم");
        assertTrue(phone.texts().contains("تجولت الكاميرا بين موائد الإفطار الجماعي في الحي القديم."));
        phone.tap("video_container");
        assertEquals(VideoFullScreenActivity.class, phone.top().getClass());
    }

    @Test
    public void beforeTheStartDateOnlyTheBeforePageShows() {
        // The start date is moved past today, so the tab bar is hidden and only the before page
        // loads.
        open("appInfo.iSection.startDate", "@d+2");
        assertEquals(View.GONE, phone.top().findViewById(R.id.tabLayout).getVisibility());
        assertEquals(FILES + "before.html", shownPage());
    }

    @Test
    public void afterTheEndDateTheAfterTabComesFirst() {
        List<String> texts = open("appInfo.iSection.endDate", "@d-1");
        // Index 0 is skipped. Once the end date is past, the closing tab comes first and the day
        // tabs follow in descending order.
        assertEquals(Arrays.asList("وداعا رمضان", "اليوم ٢", "اليوم ١"), texts.subList(1, 4));
        assertEquals(FILES + "after.html", shownPage());
    }

    @Test
    public void aTabsFileWithoutBaseUrlTakesEachTabFromTheServiceUrl() {
        // An empty base URL must still yield the first tab's items and a working second tab.
        assertTrue(open("tabs.baseUrl", "").contains("فوانيس رمضان تزين الأسواق"));
        phone.tap("اليوم ٢");
        assertTrue(phone.texts().contains("السحور"));
    }

    @Test
    public void aFailedTabsFileOffersRetry() {
        // The tabs file points at a name the server does not have, so loading fails. By the time
        // retry is tapped, open has already restored the file, so the retry succeeds and the
        // third-day tab appears.
        open("tabsFile", "none.json");
        phone.tap("try_again_button");
        assertTrue(phone.texts().contains("اليوم ٣"));
    }

    @Test
    public void aSectionWhoseItemsAreAllStillToComeOpensWithoutTabs() {
        // The section is replaced by a single item dated tomorrow, so no tab qualifies and the
        // layout is left with zero tabs.
        open("tabs.section", Collections.singletonList(Collections.singletonMap("date", "@d+1")));
        assertEquals(0, ((TabLayout) phone.find("tabLayout")).getTabCount());
    }
}
