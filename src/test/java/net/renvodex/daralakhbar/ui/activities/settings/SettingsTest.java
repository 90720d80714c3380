/*
 * Checks the settings screen: the version row, the terms and tutorial rows, the notifications
 * switch and the per-type tag dialog. Before every test OneSignal is reset and settings are opened
 * from the side menu. tags() copies the push service's tags into a TreeMap, whose sorted keys make
 * the printed map stable for string comparison.
 */
package net.renvodex.daralakhbar.ui.activities.settings;

import android.view.View;

import com.onesignal.OneSignal;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.activities.main.TermsAndConditionsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Settings from the side menu: notifications on and off, the notification tags, the tutorial,
 * terms and version rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    private final Phone phone = new Phone();

    /**
     * Runs before every test; OneSignal is reset before the app starts.
     */
    @Before
    public void openSettings() {
        OneSignal.reset();
        phone.home();
        phone.menu("home");
        phone.tap("الإعدادات");
        assertEquals(SettingsMainActivity.class, phone.top().getClass());
    }

    /** The user's tags in the push service, by name. */
    private static String tags() {
        final Map<String, String> tags = new TreeMap<>();
        // The map is printed right after getTags returns, so the asserts see whatever the handler
        // has added by then.
        OneSignal.getTags(new OneSignal.GetTagsHandler() {
            @Override
            public void tagsAvailable(JSONObject t) {
                for (Iterator<String> names = t.keys(); names.hasNext(); ) {
                    String name = names.next();
                    // optString stores each value as text, so the flags print as true or false.
                    tags.put(name, t.optString(name));
                }
            }
        });
        return tags.toString();
    }

    @Test
    public void rowsOpenTheTutorialAndTheReadOnlyTermsAndShowTheVersion() throws Exception {
        String version = phone.top().getPackageManager().getPackageInfo(phone.top().getPackageName(), 0).versionName;
        assertTrue(phone.texts().contains(version));
        phone.tap("الشروط والأحكام");
        assertEquals(TermsAndConditionsActivity.class, phone.top().getClass());
        // Opened from settings, the terms screen hides its lv_condition view.
        assertEquals(View.GONE, phone.top().findViewById(R.id.lv_condition).getVisibility());
        phone.back();
        assertEquals(SettingsMainActivity.class, phone.top().getClass());
        phone.tap("طريقة الاستخدام");
        assertEquals(TutorialActivity.class, phone.top().getClass());
    }

    @Test
    public void notificationsOffUnregistersEveryTagAndOnRegistersThemAgain() throws Exception {
        // at start the app info's tags were sent for this user, who had none
        assertEquals("{breaking=true, economy=true, sport=true}", tags());
        phone.tap("تفعيل الإشعارات");
        // Turning notifications off must unsubscribe, set all three tags to false and remove the
        // tag-type row.
        phone.tap("إيقاف");
        assertFalse(OneSignal.isSubscribed());
        assertEquals("{breaking=false, economy=false, sport=false}", tags());
        assertFalse(phone.texts().contains("أنواع الإشعارات"));
        phone.tap("تفعيل الإشعارات");
        // Turning them on again restores the subscription, the three tags and the row.
        phone.tap("تفعيل");
        assertTrue(OneSignal.isSubscribed());
        assertEquals("{breaking=true, economy=true, sport=true}", tags());
        assertTrue(phone.texts().contains("أنواع الإشعارات"));
    }

    @Test
    public void aTagUncheckedInTheDialogIsUnregistered() throws Exception {
        phone.tap("أنواع الإشعارات");
        // Unchecking sport and confirming with OK sets only that tag to false.
        phone.tap("sport");
        phone.tap(phone.top().getString(android.R.string.ok));
        assertEquals("{breaking=true, economy=true, sport=false}", tags());
    }
}
