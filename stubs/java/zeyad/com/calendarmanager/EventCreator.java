/*
 * Stand-in for zeyad.com.calendarmanager.EventCreator (a calendar helper library): builds an event
 * and inserts it into the device calendar through CalendarContract.Events.
 */
package zeyad.com.calendarmanager;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract.Events;

public class EventCreator {

    private final Context context;
    private final ContentValues values = new ContentValues();

    public EventCreator(Context context, long calendarId) {
        this.context = context;
        values.put(Events.CALENDAR_ID, calendarId);
    }

    public EventCreator setEventTimeZone(String timeZone) {
        values.put(Events.EVENT_TIMEZONE, timeZone);
        return this;
    }

    public EventCreator setEventStartingDate(long startMillis) {
        values.put(Events.DTSTART, startMillis);
        return this;
    }

    public EventCreator setEventEndDate(long endMillis) {
        values.put(Events.DTEND, endMillis);
        return this;
    }

    public EventCreator setEventTitle(String title) {
        values.put(Events.TITLE, title);
        return this;
    }

    public EventCreator setEventDescription(String description) {
        values.put(Events.DESCRIPTION, description);
        return this;
    }

    /**
     * Inserts the event and returns its id, or -1 when the calendar gave no row back.
     */
    public long create() {
        Uri uri = context.getContentResolver().insert(Events.CONTENT_URI, values);
        return uri == null ? -1 : ContentUris.parseId(uri);
    }
}
