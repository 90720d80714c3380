/*
 * Answers calendar queries with a single fixed calendar row, and answers event queries by
 * filtering an in-memory list with a simple parser for equality selections. insert copies the
 * values, assigns the next id and marks the event as not deleted. delete removes an event by the
 * id in its uri. update and getType do nothing.
 */
package net.renvodex.daralakhbar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The phone's calendar (Robolectric has none), over CalendarContract's uris: one visible calendar
 * (id 1) and the events kept in memory. A selection is read as "column = value" terms joined by
 * AND, a "?" taking the next argument; an event is deleted by the id in its uri.
 */
public class CalendarProvider extends ContentProvider {

    /**
     * The events in insertion order. Each one holds the caller's columns plus "_id" and "deleted".
     */
    private final List<ContentValues> events = new ArrayList<>();
    /**
     * The last id handed out. Ids start at 1 and only increase, so an id freed by a delete is
     * never reused.
     */
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // A calendars query ignores selection and projection and returns one row holding id 1, so
        // its projection must name exactly one column.
        if (uri.getPathSegments().get(0).equals("calendars")) {
            cursor.addRow(new Object[]{1L});
            return cursor;
        }
        for (ContentValues event : events) {
            if (matches(event, selection, args)) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    // A projected column the event never received comes back as null.
                    row[i] = event.get(projection[i]);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    /**
     * Terms split only on " AND " and " = " with their spaces. For "calendar_id = ? AND deleted =
     * 0" with args ["1"], the first term uses args[0] "1", and the second compares the literal "0"
     * with getAsString("deleted"), which is "0" after insert. The selection must not be null here.
     */
    private static boolean matches(ContentValues event, String selection, String[] args) {
        int next = 0;
        for (String term : selection.split(" AND ")) {
            String[] kv = term.split(" = ");
            String value = kv[1].equals("?") ? args[next++] : kv[1];
            if (!value.equals(event.getAsString(kv[0]))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A copy, so the caller changing its ContentValues later leaves the stored event as it
        // was.
        ContentValues event = new ContentValues(values);
        event.put("_id", ++lastId);
        // Lets a "deleted = 0" selection match every live event.
        event.put("deleted", 0);
        events.add(event);
        return ContentUris.withAppendedId(uri, lastId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        for (Iterator<ContentValues> i = events.iterator(); i.hasNext(); ) {
            // The selection and args are ignored. Only the uri's trailing id counts, and at most
            // one event is removed.
            if (i.next().getAsLong("_id") == ContentUris.parseId(uri)) {
                i.remove();
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Events cannot be changed after insert, and 0 reports that no rows were affected.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
