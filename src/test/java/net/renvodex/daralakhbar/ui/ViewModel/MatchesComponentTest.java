package net.renvodex.daralakhbar.ui.ViewModel;

import android.database.Cursor;
import android.provider.CalendarContract.Events;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar icon of a match row: a first tap puts a 90-minute event for the match in the
 * calendar and turns the icon to "remove", a second tap removes the event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MatchesComponentTest {

    private final Phone phone = new Phone();

    private Cursor events() {
        return phone.top().getContentResolver().query(Events.CONTENT_URI,
                new String[]{Events.TITLE, Events.DTSTART, Events.DTEND}, Events.DELETED + " = 0", null, null);
    }

    @Test
    public void calendarIconAddsThenRemovesTheMatchReminder() {
        phone.home();
        phone.menu("home");
        phone.tap("المباريات");
        phone.tap("غدا");
        ImageView icon = (ImageView) phone.find("calendar_icon");
        ViewParent row = icon.getParent();
        while (!(row instanceof MatchesComponent)) {
            row = row.getParent();
        }
        String title = ((TextView) ((MatchesComponent) row).findViewById(R.id.tv_team1)).getText() + " VS "
                + ((TextView) ((MatchesComponent) row).findViewById(R.id.tv_team2)).getText();
        assertEquals(R.drawable.calendar_add, shadowOf(icon.getDrawable()).getCreatedFromResId());

        phone.tap("calendar_icon");
        Cursor added = events();
        assertEquals(1, added.getCount());
        added.moveToFirst();
        assertEquals(title, added.getString(0));
        assertEquals(90 * 60 * 1000L, added.getLong(2) - added.getLong(1));
        assertEquals(R.drawable.calendar_remove, shadowOf(icon.getDrawable()).getCreatedFromResId());

        phone.tap("calendar_icon");
        assertEquals(0, events().getCount());
        assertEquals(R.drawable.calendar_add, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
