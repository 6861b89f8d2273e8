// Stand-in for ActiveAndroid (com.activeandroid): small replacement on Android's SQLite, only the members the app uses.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.util.Log;

/**
 * Opens the app database; tables are created on first use of each Model class.
 */
public final class ActiveAndroid {

    /**
     * The file name is fixed here, whereas ActiveAndroid reads the database name from the
     * AA_DB_NAME manifest meta-data.
     */
    static final String DB_NAME = "fanlive.db";

    private static volatile SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        String path = context.getDatabasePath(DB_NAME).getPath();
        SQLiteDatabase db = database;
        if (db != null && db.isOpen() && path.equals(db.getPath())) {
            return;
        }
        db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        db.setForeignKeyConstraintsEnabled(true);
        TableInfo.forgetTables();
        database = db;
    }

    public static void setLoggingEnabled(boolean enabled) {
        Log.setEnabled(enabled);
    }

    public static SQLiteDatabase getDatabase() {
        SQLiteDatabase db = database;
        if (db == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) was not called");
        }
        return db;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
