/*
 * A thin SQLiteOpenHelper over a named database file. onCreate and onUpgrade do nothing, so
 * callers create their tables with CREATE TABLE IF NOT EXISTS before each use.
 */
package com.lannovel.phatvideo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {
    public DataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Runs a statement and returns no result, opening the database again if it was closed.
     */
    public void QueryData(String queryString) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL(queryString);
    }

    /**
     * Returns an open Cursor, which the caller must close.
     */
    public Cursor GetData(String query) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        return sqLiteDatabase.rawQuery(query, null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
