/*
 * One SQLiteOpenHelper per process, version 1 of app.db, made from the application context so that
 * no activity is kept alive by it.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database; the DAOs (BaseDao) read and write its tables.
 */
public class Database extends SQLiteOpenHelper {
    private static Database instance;

    private Database(Context context) {
        super(context, "app.db", null, 1);
    }

    public static synchronized Database getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later calls get the same instance whatever
            // context they pass.
            instance = new Database(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        // Returns the number of rows removed; a null whereClause removes every row of the table.
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }
}
