/*
 * Opens single matches from the matches-by-day list and checks the details screen. The checks
 * cover the header, the minute-by-minute text, the running timer, the events and lineup tabs, auto
 * refresh and the tabs after a rotation. open walks home, side menu, matches, a day tab and a team
 * row, then asserts that the details activity is on top. Auto refresh is measured by counting
 * analytics hits for the details screen, with each hit taken as one fetch.
 */
package net.renvodex.daralakhbar.ui.activities.matches.details;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A match opened from its row: the live one's header, running timer and three tabs, its auto refresh
 * and its tabs after the phone is turned, and a finished match decided on penalties.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MatchDetailsTest {

    private final Phone phone = new Phone();

    /**
     * day is a day tab's label; team is a team text in that day's list whose tap opens the match.
     */
    private void open(String day, String team) {
        phone.home();
        phone.menu("home");
        phone.tap("المباريات");
        phone.tap(day);
        phone.tap(team);
        assertEquals(MatchDetailsActivity.class, phone.top().getClass());
    }

    @Test
    public void liveMatchShowsItsHeaderRunningTimerAndTabs() throws Exception {
        open("اليوم", "الشروق");
        List<String> texts = phone.texts();
        assertTrue(texts.containsAll(Arrays.asList("الشوط الثاني", "الشروق", "البحر", "ملعب الشروق", "القناة: القناة الرياضية 1")));
        assertTrue(((TextView) phone.find("min_by_min")).getText().toString().contains("هدف: سالم الشمري (الشروق)"));
        TextView timer = (TextView) phone.find("timer");
        String shown = timer.getText().toString();
        // Two-digit minutes and seconds, for example 47:05.
        assertTrue(shown, shown.matches("\\d\\d:\\d\\d"));
        // A real sleep plus the same span of looper idle lets the timer move, whether it reads the
        // clock or runs on posted callbacks.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNotEquals("the timer runs", shown, timer.getText().toString());

        phone.tap("الأحداث");
        texts = phone.texts();
        assertTrue(texts.containsAll(Arrays.asList("علي المطيري", "49", "طارق الدوسري", "58")));

        phone.tap("التشكيلة");
        assertTrue(phone.texts().contains("علي الحربي"));
        // Switching to the away lineup must hide the home player.
        phone.tap("secondTeamFormation");
        texts = phone.texts();
        assertTrue(texts.contains("خالد العنزي") && !texts.contains("علي الحربي"));
        // At most five scrolls down until the substitutes header appears, so the loop always ends.
        for (int i = 0; i < 5 && !phone.texts().contains("البدلاء"); i++) {
            phone.scroll(true);
        }
        assertTrue("substitutes under their header", phone.texts().contains("البدلاء"));
    }

    @Test
    public void matchDecidedOnPenaltiesShowsThemAndItsKickOff() {
        open("الأمس", "الرمال");
        List<String> texts = phone.texts();
        int pen = texts.indexOf("الرمال");
        // On the details header the shootout scores flank the penalties label: (4) before it, (3)
        // after.
        assertEquals(Arrays.asList("الرمال", "1", "1", "الواحة", "(4)", "ترجيح", "(3)"), texts.subList(pen, pen + 7));
        assertTrue(texts.contains("انتهت"));
        // For a finished match the timer view shows the kick-off time instead of a running clock.
        assertEquals("a finished match shows its kick-off", "20:30", ((TextView) phone.find("timer")).getText().toString());
    }

    /**
     * Counts sent hits whose screen-name field starts with the details screen's name.
     * String.valueOf makes a missing field "null", which never matches.
     */
    private int detailsHits() {
        int n = 0;
        for (Map<String, String> hit : Tracker.getSentHits()) {
            if (String.valueOf(hit.get("&cd")).startsWith("Android-Matches Details Screen")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aLiveMatchRefreshesOncePerPeriod() {
        phone.home();
        Context app = RuntimeEnvironment.getApplication();
        // Refresh way "2" and a 10000 ms period are stored before the screen opens, so it starts
        // with them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("auto_refresh_way", "2").commit();
        DataStorageManager.getInstance().addInt("auto_refresh_period", 10000);
        phone.menu("home");
        phone.tap("المباريات");
        phone.tap("اليوم");
        phone.tap("الشروق");
        int[] hits = new int[4];
        for (int i = 0; i < 4; i++) {
            hits[i] = detailsHits();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
            phone.settle();
        }
        // At least one fetch happened in the first period.
        assertTrue(hits[1] > hits[0]);
        // The growth must be the same in the first and the third period. Counts 3, 4, 5, 6 pass; a
        // rising rate such as 3, 4, 6, 10 fails.
        assertEquals("one fetch each period", hits[1] - hits[0], hits[3] - hits[2]);
    }

    @Test
    public void afterRotationTheTabsSwitchAndTheLineupShows() {
        open("اليوم", "الشروق");
        phone.tap("التشكيلة");
        // The lineup tab is selected before the turn. Tapping it again afterwards shows that the
        // rebuilt screen's tabs still switch.
        phone.rotate();
        phone.tap("التشكيلة");
        assertTrue("the lineup list", phone.texts().contains("علي الحربي"));
        phone.tap("الأحداث");
        assertTrue(phone.texts().containsAll(Arrays.asList("علي المطيري", "49")));
    }
}
