/*
 * Checks the home feed of the main screen against the served data. shown(text) turns the
 * IllegalArgumentException from phone.find into false, so a test can assert that text is absent as
 * well as present. The test reads the feed, the two image strips and the three match days, and
 * opens each tapped item before coming back. It then changes a served video title, calls the
 * refresh directly and restores the title in a finally block.
 */
package net.renvodex.daralakhbar.ui.activities.home;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import net.renvodex.daralakhbar.ISection.activities.SpecialSectionActivity;
import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.ui.activities.news.details.NewsDetailsMainActivity;
import net.renvodex.daralakhbar.ui.activities.sections.SectionsMainActivity;
import net.renvodex.daralakhbar.ui.activities.videos.details.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The main screen's home feed with the served data: its parts, the strips, the match centre's
 * days, each tap's screen and pull to refresh, which refreshes the videos too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedTest {

    private final Phone phone = new Phone();

    private boolean shown(String text) {
        try {
            phone.find(text);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Test
    public void homeFeedShowsTheServedPartsAndEachTapOpensItsScreen() {
        phone.home();
        assertTrue(phone.texts().contains("الصقور يتصدرون الدوري بعد فوز مثير على النجوم"));
        for (int strip : new int[]{R.id.home_sponsor, R.id.section_bannar}) {
            ImageView image = (ImageView) phone.top().findViewById(strip);
            assertNotNull(image.getDrawable());
            // A strip must have a height and be more than three times as wide as it is high. For
            // example, 360 by 100 passes and 300 by 100 fails.
            assertTrue("a strip", image.getHeight() > 0 && image.getHeight() * 3 < image.getWidth());
        }
        phone.tap("الأمس");
        assertTrue(shown("الواحة"));
        phone.tap("اليوم");
        // Each day must show its own matches and hide the previous day's, judged by one team name
        // per day.
        assertTrue(shown("الوحدة") && !shown("الواحة"));
        phone.tap("غدا");
        assertTrue(shown("الرمال") && !shown("الوحدة"));

        String[][] taps = {{"الصقور يتصدرون الدوري بعد فوز مثير على النجوم", NewsDetailsMainActivity.class.getName()},
                {"المزيد من رياضة", SectionsMainActivity.class.getName()},
                {"ملخص مباراة الصقور والنجوم في الدوري", VideoDetailsActivity.class.getName()},
                {"section_bannar", SpecialSectionActivity.class.getName()}};
        for (String[] tap : taps) {
            phone.tap(tap[0]);
            // The tapped text is the failure message, so a failing row names itself.
            assertEquals(tap[0], tap[1], phone.top().getClass().getName());
            phone.back();
        }

        // Kept so it can be compared by identity after the refresh: a reload must leave a
        // different object in Globals.
        Object parts = Globals.getInstance().getHomePartData();
        HomeFragment home = (HomeFragment) ((FragmentActivity) phone.top()).getSupportFragmentManager().findFragmentById(R.id.home_container);
        // the parts are asked for with the screen's section id
        assertEquals(String.valueOf(home.getArguments().getInt("secId")), home.getUiData("2").get("SecId"));
        // The old title returned by set is restored in finally even if the refresh throws.
        Object title = Phone.server().set("videos.0.t", "ملخص جديد لمباراة الصقور");
        try {
            home.onRefresh(); // what the pull calls
            // Waits for the refresh's answers before the checks below.
            phone.settle();
        } finally {
            Phone.server().set("videos.0.t", title);
        }
        assertNotSame("reloaded", parts, Globals.getInstance().getHomePartData());
        assertTrue("the videos refreshed too", shown("ملخص جديد لمباراة الصقور"));
    }
}
