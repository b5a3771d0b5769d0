// Stands in for the ActiveAndroid ORM: opens the app's one SQLite database and runs its transactions.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {

    private static final String DATABASE_NAME = "iguide.db";

    private static volatile SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    /**
     * Opens the database on the given context. A second call (a new Application, as in each
     * Robolectric test) closes the previous one; tables are created again on first use.
     */
    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        Schema.forgetTables();
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created when a model class is first used (Schema.database).
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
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

    static SQLiteDatabase getDatabase() {
        SQLiteOpenHelper current = helper;
        if (current == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return current.getWritableDatabase();
    }
}
