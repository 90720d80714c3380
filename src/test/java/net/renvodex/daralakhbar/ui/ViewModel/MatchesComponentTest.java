/*
 * Checks the match row and the details header, both by driving them in the app and by binding
 * hand-built Matches objects. The calendar test finds the row that holds the tapped icon and
 * builds the expected event title from its two team names. After each tap it reads the calendar
 * provider through events() to see the event appear and then go away. The score test binds one
 * match per status to each component type and reads back the two result texts.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.database.Cursor;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Matches;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar icon of a match row: a first tap puts a 90-minute event for the match in the
 * calendar and turns the icon to "remove", a second tap removes the event. A score of -1 shows
 * "-" on its own side only, in the row and in the details header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MatchesComponentTest {

    private final Phone phone = new Phone();

    private Cursor events() {
        // Only rows not flagged as deleted are returned, so a removed event drops out even if the
        // provider only flags it. Columns 0, 1 and 2 are title, start and end.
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
        // Climbs from the icon through its parents to the enclosing row, so the title is built
        // from the tapped match's own team names.
        while (!(row instanceof MatchesComponent)) {
            row = row.getParent();
        }
        String title = ((TextView) ((MatchesComponent) row).findViewById(R.id.tv_team1)).getText() + " VS "
                + ((TextView) ((MatchesComponent) row).findViewById(R.id.tv_team2)).getText();
        // getCreatedFromResId tells which drawable resource the icon was last set from.
        assertEquals(R.drawable.calendar_add, shadowOf(icon.getDrawable()).getCreatedFromResId());

        phone.tap("calendar_icon");
        Cursor added = events();
        assertEquals(1, added.getCount());
        added.moveToFirst();
        assertEquals(title, added.getString(0));
        // End minus start must be 90 × 60 × 1000 = 5,400,000 ms.
        assertEquals(90 * 60 * 1000L, added.getLong(2) - added.getLong(1));
        assertEquals(R.drawable.calendar_remove, shadowOf(icon.getDrawable()).getCreatedFromResId());

        phone.tap("calendar_icon");
        assertEquals(0, events().getCount());
        assertEquals(R.drawable.calendar_add, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * Returns the {result1, result2} texts after binding. The live and result scores get the same
     * values and both penalties are -1, so whichever score the status selects, the sides match
     * first and second.
     */
    private static String[] scores(View match, int status, int first, int second) {
        Matches m = new Matches(1);
        m.setDate(String.valueOf(System.currentTimeMillis()));
        m.setPlace("ملعب");
        m.setStatusId(status);
        m.setFClubScoreLive(first);
        m.setSClubScoreLive(second);
        m.setFClubScoreResult(first);
        m.setSClubScoreResult(second);
        m.setFClubScorePen(-1);
        m.setSClubScorePen(-1);
        // Each component type is bound through its own class, so the view is cast to whichever of
        // the two it is.
        if (match instanceof MatchesComponent) {
            ((MatchesComponent) match).bindData(m);
        } else {
            ((MatchesDetailComponent) match).bindData(m);
        }
        return new String[]{((TextView) match.findViewById(R.id.tv_result1)).getText().toString(),
                ((TextView) match.findViewById(R.id.tv_result2)).getText().toString()};
    }

    @Test
    public void aScoreOfMinusOneShowsADashOnItsOwnSideOnly() {
        phone.home();
        for (View match : new View[]{new MatchesComponent(phone.top()), new MatchesDetailComponent(phone.top())}) {
            // Status 3 with -1 and 2 must show {"-", "2"}. Status 6 with 3 and -1 must show {"3",
            // "-"}. The dash lands only on the side that holds -1.
            assertArrayEquals("live", new String[]{"-", "2"}, scores(match, 3, -1, 2));
            assertArrayEquals("finished", new String[]{"3", "-"}, scores(match, 6, 3, -1));
        }
    }
}
