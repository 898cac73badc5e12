/*
 * Stand-in for the engine's save table (com.bobbyloujo.bobengine): named values in an SQLite
 * table. load() reads them, put and get work on the values read, save() writes them back.
 */
package com.bobbyloujo.bobengine.savedata.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public class SaveTable {
    private final String table;
    private final SQLiteOpenHelper helper;
    private final Map<String, String> values = new HashMap<>();

    public SaveTable(Context context, String table) {
        this.table = table;
        helper = new SQLiteOpenHelper(context, "savedata.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Opens the database, again after close(), with the table in it. */
    private SQLiteDatabase open() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (name TEXT PRIMARY KEY, value TEXT)");
        return db;
    }

    public void load() {
        values.clear();
        try (Cursor cursor = open().query('"' + table + '"', new String[] {"name", "value"},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                values.put(cursor.getString(0), cursor.getString(1));
            }
        }
    }

    public void save() {
        SQLiteDatabase db = open();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            ContentValues row = new ContentValues();
            row.put("name", entry.getKey());
            row.put("value", entry.getValue());
            db.insertWithOnConflict('"' + table + '"', null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void close() {
        helper.close();
    }

    public void putInt(String name, int value) {
        values.put(name, String.valueOf(value));
    }

    public void putBoolean(String name, boolean value) {
        values.put(name, String.valueOf(value));
    }

    public int getInt(String name, int defaultValue) {
        String value = values.get(name);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        String value = values.get(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
