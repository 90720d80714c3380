/*
 * Runs the first-launch path: with the first-run flag set, accepting the terms opens the tutorial
 * titled skip. The tutorial has five screens and starts at index 4. Each tap before the last
 * screen leaves it open, and each backward swipe lowers the index by one. A tap on index 0 returns
 * to the main screen. Opened again from settings, the tutorial shows its own title.
 */
package net.renvodex.daralakhbar.ui.activities.settings;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.activities.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tutorial: on first run after the terms, titled skip; five screens right to left; a tap on
 * the last closes it. Opened later from settings it has its own title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TutorialTest {

    private final Phone phone = new Phone();

    @Test
    public void firstRunShowsItTitledSkipAndTheLastScreenClosesIt() {
        DataStorageManager.getInstance().setIsFirstTimeRunApp(true); // a new install (the storage outlives a test)
        phone.start();
        phone.tap("cb_accept_terms");
        phone.tap("btn_accept");
        assertEquals(TutorialActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("تخطي"));
        ViewPager pager = (ViewPager) phone.top().findViewById(R.id.tutorial_pager);
        ViewGroup icons = (ViewGroup) ((ViewGroup) phone.top().findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(5, icons.getChildCount());
        // Index 4 comes first, with its indicator icon selected, as the screens run right to left.
        assertEquals(4, pager.getCurrentItem());
        assertTrue(icons.getChildAt(4).isSelected());
        // i counts down from 3 to 0: a tap on a screen other than the last must not close the
        // tutorial.
        for (int i = 3; i >= 0; i--) {
            phone.tap("tutorial_image");
            assertEquals(TutorialActivity.class, phone.top().getClass());
            phone.swipe(false);
            assertEquals(i, pager.getCurrentItem());
        }
        // The tap on index 0, the last screen reached, closes the tutorial.
        phone.tap("tutorial_image");
        assertEquals(MainActivity.class, phone.top().getClass());

        phone.menu("home");
        phone.tap("الإعدادات");
        phone.tap("طريقة الاستخدام");
        assertTrue(phone.texts().contains("طريقة الاستخدام"));
    }
}
