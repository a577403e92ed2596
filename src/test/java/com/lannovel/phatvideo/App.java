/*
 * Test helpers that drive the app through Robolectric and read or write the same link_web.sqlite
 * database that the activities use, through the app's own DataBase class. start runs the app's
 * real launch path, so each call builds a fresh menu that reads the tables as they are at that
 * moment. The seeding helpers run the same CREATE TABLE statements as the app, so rows added
 * before the app opens match the columns that the app reads.
 */
package com.lannovel.phatvideo;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: the app's start, a dialog's answer and the app's database. */
class App {
    /** Starts MainActivity as a phone does and builds the MenuActivity it opens. */
    static MenuActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records the intent that MainActivity starts, so the menu is built from
        // that intent by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MenuActivity.class, next).setup().get();
    }

    /** Presses BUTTON_POSITIVE or BUTTON_NEGATIVE of the dialog on screen. */
    static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // The dialog's click is handled through a message on the main looper, so idling the looper
        // runs the listener before the caller checks any results.
        ShadowLooper.idleMainLooper();
    }

    static void yes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Runs one statement with bound arguments, opening and closing its own DataBase each time.
     */
    static void sql(String sql, Object... args) {
        DataBase dataBase = new DataBase(RuntimeEnvironment.getApplication(), "link_web.sqlite", null, 1);
        dataBase.getWritableDatabase().execSQL(sql, args);
        dataBase.close();
    }

    /** Each row of the query with its columns after Id joined by "|". */
    static List<String> rows(String query) {
        DataBase dataBase = new DataBase(RuntimeEnvironment.getApplication(), "link_web.sqlite", null, 1);
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor before the database is closed.
        try (Cursor cursor = dataBase.GetData(query)) {
            while (cursor.moveToNext()) {
                // Column 0 (Id) is skipped, so a luot_xem row reads, for example, "Song
                // B\nbcdefghijkl|2026/01/03 10:00:00".
                StringBuilder row = new StringBuilder(cursor.getString(1));
                for (int i = 2; i < cursor.getColumnCount(); i++) {
                    row.append("|").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        dataBase.close();
        return rows;
    }

    /**
     * The link argument is the video id alone, as VideoActivity expects when it builds the embed
     * URL.
     */
    static void addToPlaylist(String name, String link) {
        sql("CREATE TABLE IF NOT EXISTS Playlisst(Id INTEGER PRIMARY KEY AUTOINCREMENT,name VACHAR(150),link VACHAR(150) )");
        sql("INSERT INTO Playlisst VALUES(null,?,?)", name, link);
    }

    /**
     * views holds one timestamp per line, and each line counts as one view.
     */
    static void addToHistory(String name, String views) {
        sql("CREATE TABLE IF NOT EXISTS luot_xem(Id INTEGER PRIMARY KEY AUTOINCREMENT,name VACHAR(150),link VACHAR(150) )");
        sql("INSERT INTO luot_xem VALUES(null,?,?)", name, views);
    }
}
