/*
 * Checks a section screen reached from the side menu or launched with a Section extra. It covers
 * the title, the three-tab pager and the tab contents, pull refresh on the home tab, and the
 * "more" of a subsection block. The home-tab test finds SectionHomeFragment among the activity's
 * fragments and calls its onRefresh directly, first offline and then online.
 */
package net.renvodex.daralakhbar.ui.activities.sections;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Section;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * A section's screen: its name, the home tab with its top news, the news and videos tabs; the
 * section block's "more" shows the news tab, a subsection's opens that subsection's screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SectionsMainTest {
    private final Phone phone = new Phone();

    @Test
    public void sectionFromTheSideMenuShowsItsThreeTabs() {
        phone.home();
        phone.menu("home");
        phone.tap("اقتصاد");
        assertEquals(SectionsMainActivity.class, phone.top().getClass());
        assertEquals("اقتصاد", ((TextView) phone.top().findViewById(R.id.fragmentTitle)).getText().toString());
        ViewPager tabs = (ViewPager) phone.top().findViewById(R.id.viewpager);
        // The section opens on position 2, the home tab. The taps below show news at 1 and videos
        // at 0.
        assertEquals(2, tabs.getCurrentItem());
        assertTrue(phone.texts().contains("ارتفاع مؤشر السوق المالية في ختام تعاملات الأسبوع"));

        // the section's own block: its "more" is the news tab
        phone.tap("المزيد من أهم أخبار اقتصاد");
        // The block's "more" only moves the pager to the news tab; no new screen opens.
        assertEquals(1, tabs.getCurrentItem());
        assertTrue(phone.texts().contains("ارتفاع مؤشر السوق المالية في ختام تعاملات الأسبوع"));
        phone.tap("الفيديو");
        assertEquals(0, tabs.getCurrentItem());
        assertTrue(phone.texts().contains("تحليل أداء السوق المالية هذا الأسبوع"));
    }

    @Test
    public void homeTabRefreshShowsEitherTheEmptyViewOfflineOrTheListBackOnline() {
        phone.home();
        phone.menu("home");
        phone.tap("اقتصاد");
        SectionHomeFragment home = null;
        // Keeps the last SectionHomeFragment found. If there is none, home stays null and the next
        // line fails.
        for (Fragment f : ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            home = f instanceof SectionHomeFragment ? (SectionHomeFragment) f : home;
        }
        View list = home.getView().findViewById(R.id.home_items_list), empty = home.getView().findViewById(R.id.empty_text);
        phone.network(false);
        home.onRefresh(); // what the pull calls
        phone.settle();
        // Offline the refresh ends with the empty text shown and the list hidden. Back online the
        // next refresh swaps them back.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        phone.network(true);
        home.onRefresh();
        phone.settle();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void subsectionMoreOpensTheSubsection() {
        phone.home();
        // The section travels as an object with hasSectionObject set, so section 2's screen opens
        // without the side menu.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SectionsMainActivity.class)
                .putExtra("hasSectionObject", true).putExtra("section", new Section(2, "رياضة", -1, -1, 1));
        android.app.Activity sport = phone.launch(intent);
        // each subsection's block is headed with the section's name; the phone taps the last "more"
        phone.tap("المزيد من أهم أخبار رياضة");
        // the basketball subsection's own screen (named as its block was headed)
        assertNotSame(sport, phone.top());
        // A new SectionsMainActivity shows the subsection's news and not the parent section's
        // league headline.
        assertEquals(SectionsMainActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains("فريق الأمل يبلغ نهائي بطولة كرة السلة"));
        assertFalse(phone.texts().contains("الصقور يتصدرون الدوري بعد فوز مثير على النجوم"));
    }
}
