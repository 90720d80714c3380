/*
 * Opens the side menu from the main screen and checks where its rows lead. The first test taps
 * each row in turn from a table of label and expected screen class, going back after each one. It
 * ends by tapping the home row, which must leave the drawer closed. The second test opens a
 * section with subsections and goes back up. It checks that the list still has its featured header
 * and special row, then opens another section.
 */
package net.renvodex.daralakhbar.ui.activities.main;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import net.renvodex.daralakhbar.ISection.activities.SpecialSectionActivity;
import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Section;
import net.renvodex.daralakhbar.ui.activities.main.entities.SideMenuRow;
import net.renvodex.daralakhbar.ui.activities.matches.allmatches.AllMatchesActivity;
import net.renvodex.daralakhbar.ui.activities.news.sectionallnews.SectionAllNewsActivity;
import net.renvodex.daralakhbar.ui.activities.sections.SectionsMainActivity;
import net.renvodex.daralakhbar.ui.activities.settings.SettingsMainActivity;
import net.renvodex.daralakhbar.ui.activities.videos.allvideos.AllVideosActivity;
import net.renvodex.daralakhbar.ui.pushinbox.PushInboxListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The side menu of the main screen: its rows open their screens; a section with subsections
 * drills down and back up with the special row and the featured header kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SideMenuTest {

    private final Phone phone = new Phone();

    @Test
    public void eachRowOpensItsScreen() {
        phone.home();
        phone.menu("home");
        Object[][] rows = {{"الأخبار", SectionAllNewsActivity.class}, {"الفيديو", AllVideosActivity.class},
                {"المباريات", AllMatchesActivity.class}, {"featuredMenuItem", SectionsMainActivity.class},
                {"section_bannar", SpecialSectionActivity.class}, {"الإعدادات", SettingsMainActivity.class},
                {"الإشعارات", PushInboxListActivity.class}};
        for (Object[] row : rows) {
            if (row[0].equals("الإشعارات")) { // the last row: the user scrolls down to it
                ListView list = (ListView) phone.top().findViewById(android.R.id.list);
                // Selecting the last position brings that row into view before it is tapped.
                list.setSelection(list.getCount() - 1);
            }
            phone.tap((String) row[0]);
            // The label is the failure message, naming the row that led to the wrong screen.
            assertEquals((String) row[0], row[1], phone.top().getClass());
            phone.back();
        }
        phone.tap("الرئيسية");
        // The drawer is checked on its END side, the side the menu opens from here.
        assertFalse(((DrawerLayout) phone.top().findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.END));
    }

    @Test
    public void drillDownAndBackKeepTheSpecialRowAndARowAfterItOpensItsOwnSection() {
        phone.home();
        phone.menu("home");
        phone.tap("رياضة");
        assertTrue(phone.texts().containsAll(Arrays.asList("رياضة - الكل", "كرة القدم", "كرة السلة")));
        phone.tap("back_button");
        ListView list = (ListView) phone.top().findViewById(android.R.id.list);
        // The header takes list position 0, so item positions are shifted by one.
        assertEquals("featured header", 1, list.getHeaderViewsCount());
        // 1 + 2: the header plus two rows ahead of it puts the special-section row at position 3.
        assertEquals(SideMenuRow.SideMenuRowType.TYPE_SPECIAL_SECTION, ((SideMenuRow) list.getItemAtPosition(1 + 2)).getType());

        phone.tap("محليات");
        Activity section = phone.top();
        assertEquals(SectionsMainActivity.class, section.getClass());
        // The section passed in the intent extra must be the one just tapped, with id 1.
        assertEquals(1, ((Section) section.getIntent().getParcelableExtra("section")).getSection_id());
    }
}
