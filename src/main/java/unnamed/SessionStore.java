/*
 * The single database helper for pending events, with one row per SessionRecord holding its kind
 * name, its JSON text and its retry count. Rows are read back in id order, so the oldest come
 * first. Every method is synchronized on the one instance, so reads and writes from different
 * threads do not interleave.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The events waiting to be posted, in a database so that they outlive the process.
 */
public class SessionStore extends SQLiteOpenHelper {
    private static SessionStore instance;

    private SessionStore(Context context) {
        super(context, "events.db", null, 1);
    }

    public static synchronized SessionStore getInstance(Context context) {
        if (instance == null) {
            // Built with the application context, so the helper holds on to no activity.
            instance = new SessionStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes ids keep growing and never reuse the id of a deleted row, so id
        // order matches insertion order.
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, body TEXT, retry INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized List<SessionRecord> query(int limit) {
        List<SessionRecord> list = new ArrayList<>();
        // Sorted by id and capped at limit; with limit 20, the 20 oldest rows come back.
        try (Cursor c = getReadableDatabase().query("events", new String[]{"id", "type", "body", "retry"},
                null, null, null, null, "id", String.valueOf(limit))) {
            while (c.moveToNext()) {
                // The type column holds the enum name that insert wrote, and valueOf turns it back
                // into the constant; an unknown name or unreadable JSON throws.
                SessionRecord record = new SessionRecord(SessionEvent.valueOf(c.getString(1)), new JSONObject(c.getString(2)));
                record.setId(c.getLong(0));
                record.setRetryCount(c.getInt(3));
                list.add(record);
            }
        } catch (Exception e) {
            // A failure stops the read, and the records read before it are still returned; if the
            // very first row fails, the list is empty.
            e.printStackTrace();
        }
        return list;
    }

    public synchronized long insert(SessionRecord record) {
        ContentValues values = new ContentValues();
        values.put("type", record.getType().name());
        values.put("body", record.getJson().toString());
        values.put("retry", record.getRetryCount());
        // Returns the new row id, or -1 when SQLite's insert fails; the record's own id is not set
        // here.
        return getWritableDatabase().insert("events", null, values);
    }

    public synchronized boolean updateRetryCount(long id, int retryCount) {
        ContentValues values = new ContentValues();
        values.put("retry", retryCount);
        // True only when a row with that id existed and was updated.
        return getWritableDatabase().update("events", values, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public synchronized void delete(long id) {
        // Deleting an id that has no row does nothing.
        getWritableDatabase().delete("events", "id = ?", new String[]{String.valueOf(id)});
    }
}
