/*
 * Places the matches widget and reads the texts it shows. The day buttons are pressed and then the
 * texts are checked again. A team row is pressed to open its match. The network is switched off
 * before the widget is placed, and the widget's view is checked again after the network is
 * switched on.
 */
package net.renvodex.daralakhbar.ui.widget.matches;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.ui.activities.matches.details.MatchDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The matches widget on the home screen: today's matches by championship, the day buttons, a row
 * opening its match, and the no-connection view until the network returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MatchesWidgetTest {

    private final Phone phone = new Phone();

    @Test
    public void showsTodaysMatchesAndTheDayButtonsSwitchTheList() throws Exception {
        phone.widget("matches");
        List<String> today = phone.texts();
        // Today's list shows the championships with their teams and a match status. The absent
        // team belongs to yesterday's list.
        assertTrue(today.containsAll(Arrays.asList("الدوري الممتاز", "الشروق", "البحر", "الشوط الثاني", "دوري الأبطال العربي", "السهم")));
        assertFalse(today.contains("الرمال"));
        phone.press("btn_yesterday");
        // Yesterday's list includes a match decided on penalties, with its shoot-out score in
        // brackets.
        assertTrue(phone.texts().containsAll(Arrays.asList("كأس الاتحاد", "الرمال", "ترجيح", "(4)")));
        phone.press("btn_tomorrow");
        assertTrue(phone.texts().containsAll(Arrays.asList("الأمل", "النجوم", "لم تبدأ")));
        assertFalse(phone.texts().contains("الواحة"));
    }

    @Test
    public void aRowOpensItsMatch() throws Exception {
        phone.widget("matches");
        // Pressing a team's name opens that row's match.
        phone.press("الوحدة");
        assertEquals(MatchDetailsActivity.class, phone.top().getClass());
        // The details screen shows both teams of the pressed row.
        assertTrue(phone.texts().containsAll(Arrays.asList("الوحدة", "القمة")));
    }

    @Test
    public void offlineShowsNoConnectionUntilTheNetworkReturns() throws Exception {
        // The network is off before the widget is placed, so its first load fails.
        phone.network(false);
        phone.widget("matches");
        assertTrue(phone.texts().contains("لا يوجد اتصال بالإنترنت"));
        assertFalse(phone.texts().contains("الشروق"));

        // No button is pressed: the widget reloads by itself once the network is back.
        phone.network(true);
        assertTrue(phone.texts().contains("الشروق"));
        assertFalse(phone.texts().contains("لا يوجد اتصال بالإنترنت"));
    }
}
