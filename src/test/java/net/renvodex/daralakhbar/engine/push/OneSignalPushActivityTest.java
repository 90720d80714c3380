/*
 * Checks that opening a push with phone.push(type, id, true) shows the details screen for that
 * type. The test confirms the screen by the top activity's class and one visible text. The first
 * test pushes while the main screen is up and goes back after each screen. The second test closes
 * the app first, then checks that the push starts it on the details screen, marks the notification
 * read, and leaves the main screen underneath.
 */
package net.renvodex.daralakhbar.engine.push;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.activities.main.MainActivity;
import net.renvodex.daralakhbar.ui.activities.matches.details.MatchDetailsActivity;
import net.renvodex.daralakhbar.ui.activities.news.details.NewsDetailsMainActivity;
import net.renvodex.daralakhbar.ui.activities.videos.details.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * An opened push lands on the screen of its type (1 news, 2 video, 3 match), with the app running or
 * closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OneSignalPushActivityTest {

    private final Phone phone = new Phone();

    @Test
    public void openedPushRoutesEachTypeWhileTheAppRuns() throws Exception {
        phone.home();
        phone.push("1", "103", true);
        assertEquals(NewsDetailsMainActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("ارتفاع مؤشر السوق المالية في ختام تعاملات الأسبوع"));
        // Going back here closes each details screen before the next push arrives.
        phone.back();
        phone.push("2", "201", true);
        assertEquals(VideoDetailsActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("ملخص مباراة الصقور والنجوم في الدوري"));
        phone.back();
        phone.push("3", "501", true);
        assertEquals(MatchDetailsActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("النجوم"));
    }

    @Test
    public void openedPushStartsTheClosedAppOnItsScreenAndIsMarkedRead() throws Exception {
        phone.home();
        // Back from the main screen empties the stack, which the assertNull below confirms.
        phone.back();
        assertNull("the app is closed", phone.top());
        phone.push("1", "101", true);
        assertEquals(NewsDetailsMainActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("الصقور يتصدرون الدوري بعد فوز مثير على النجوم"));
        assertTrue(DataStorageManager.getInstance().isNotificationRead());
        phone.back();
        // Back from the details screen lands on MainActivity rather than closing the app, so a
        // cold start through a push places the main screen beneath the details screen.
        assertEquals(MainActivity.class, phone.top().getClass());
    }
}
