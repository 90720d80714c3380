/*
 * Stand-in for zeyad.com.calendarmanager.EventFunctionWrapper (a calendar helper library): finds,
 * checks and deletes device calendar events through CalendarContract.Events.
 */
package zeyad.com.calendarmanager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract.Events;

import java.util.ArrayList;

public class EventFunctionWrapper {

    private final ContentResolver resolver;

    public EventFunctionWrapper(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * Ids of the events in the calendar with this title starting at this time, deleted ones
     * not yet synced included.
     */
    public ArrayList<Long> getEventsID(long calendarId, String title, long startMillis) {
        return queryIds(Events.CALENDAR_ID + " = ? AND " + Events.TITLE + " = ? AND " + Events.DTSTART + " = ?",
                new String[]{String.valueOf(calendarId), title, String.valueOf(startMillis)});
    }

    /**
     * True while the event is in the calendar and not marked deleted.
     */
    public boolean checkEventExists(long eventId) {
        return !queryIds(Events._ID + " = ? AND " + Events.DELETED + " = 0",
                new String[]{String.valueOf(eventId)}).isEmpty();
    }

    public int deleteEvent(long eventId) {
        return resolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), null, null);
    }

    private ArrayList<Long> queryIds(String selection, String[] selectionArgs) {
        ArrayList<Long> ids = new ArrayList<>();
        Cursor cursor = resolver.query(Events.CONTENT_URI, new String[]{Events._ID}, selection, selectionArgs, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext())
                    ids.add(cursor.getLong(0));
            } finally {
                cursor.close();
            }
        }
        return ids;
    }
}
