package com.brilalix.com.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.brilalix.com.bean.CalendarEventBean;

import java.util.TimeZone;

/**
 * Calendar events for the page's reminders: one local
 * calendar account named after the app, events in it added, updated, found and deleted through
 * {@link CalendarContract}. Every method answers -1 (or false) when the provider refuses.
 */
public class CalendarManager {

    private static CalendarManager instance;

    public static synchronized CalendarManager getInstance() {
        if (instance == null) {
            instance = new CalendarManager();
        }
        return instance;
    }

    private CalendarManager() {
    }

    private static String accountName(Context context) {
        return context.getPackageName();
    }

    /**
     * The id of the app's calendar, or -1 when it does not exist yet.
     */
    public long queryCalendarId(Context context) {
        String selection = CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?";
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, selection,
                new String[]{accountName(context), CalendarContract.ACCOUNT_TYPE_LOCAL}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            AppLog.error(CalendarManager.class.getSimpleName(), String.valueOf(e));
        }
        return -1;
    }

    /**
     * Creates the app's local calendar and returns its id, or -1.
     */
    public long createCalendar(Context context) {
        String name = accountName(context);
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, name);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, name);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, name);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, name)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        return idOf(insert(context.getContentResolver(), uri, values));
    }

    /**
     * Inserts the event into the app's calendar and returns the new event id, or -1.
     */
    public long insertEvent(Context context, CalendarEventBean eventBean) {
        long calendarId = queryCalendarId(context);
        if (calendarId == -1) {
            return -1;
        }
        ContentValues values = eventValues(eventBean);
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        return idOf(insert(context.getContentResolver(), CalendarContract.Events.CONTENT_URI, values));
    }

    /**
     * Whether an event with the bean's event id is still in the calendar.
     */
    public boolean eventExists(Context context, CalendarEventBean eventBean) {
        if (TextUtils.isEmpty(eventBean.getEventId())) {
            return false;
        }
        try (Cursor cursor = context.getContentResolver().query(eventUri(eventBean),
                new String[]{CalendarContract.Events._ID}, null, null, null)) {
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rewrites the event with the bean's event id; returns the rows changed, or -1.
     */
    public long updateEvent(Context context, CalendarEventBean eventBean) {
        try {
            int rows = context.getContentResolver().update(eventUri(eventBean), eventValues(eventBean), null, null);
            return rows > 0 ? rows : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Deletes the event; returns the rows deleted, or -1.
     */
    public long deleteEvent(Context context, long eventId) {
        try {
            int rows = context.getContentResolver().delete(
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
            return rows > 0 ? rows : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    private static Uri eventUri(CalendarEventBean eventBean) {
        return ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(eventBean.getEventId()));
    }

    private static ContentValues eventValues(CalendarEventBean eventBean) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, eventBean.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, eventBean.getDescription());
        values.put(CalendarContract.Events.DTSTART, Long.valueOf(eventBean.getBeginTime()));
        values.put(CalendarContract.Events.DTEND, Long.valueOf(eventBean.getEndTime()));
        return values;
    }

    private static Uri insert(ContentResolver resolver, Uri uri, ContentValues values) {
        try {
            return resolver.insert(uri, values);
        } catch (Exception e) {
            return null;
        }
    }

    private static long idOf(Uri uri) {
        return uri == null ? -1 : ContentUris.parseId(uri);
    }
}
