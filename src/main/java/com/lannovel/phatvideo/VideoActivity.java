/*
 * Reads the whole Playlisst table into two parallel lists, takes the entry at the "index" extra
 * and loads its YouTube embed URL into a WebView with JavaScript on. It then records the view in
 * luot_xem. The history key is name + "\n" + link, so two playlist rows share one history row only
 * when both their name and their link match. An index past the end of the list shows a toast and
 * closes the screen before anything is loaded or logged.
 */
package com.lannovel.phatvideo;

import android.database.Cursor;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * Plays Playlisst entry "index" (0 when absent) from YouTube's embed page and records the view in
 * luot_xem: the name column is the entry's name + "\n" + its link, the link column one line per
 * view.
 */
public class VideoActivity extends AppCompatActivity {
    WebView webview;
    ArrayList<String> name;
    ArrayList<String> link;
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // The index defaults to 0 when no extra is given, as when the activity is built directly.
        index = getIntent().getIntExtra("index", 0);
        Read_sqlite();
        // With an empty table, link.size() is 0, so the default index 0 already fails this check
        // and the toast is shown.
        if (index >= link.size()) {
            Toast.makeText(this, "no video in the playlist", Toast.LENGTH_SHORT).show();
            finish();
            // Without this return, the rest of onCreate would go on to call link.get(index) after
            // finish().
            return;
        }

        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes the WebView load followed links itself instead of
        // passing them to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl("https://www.youtube.com/embed/" + link.get(index));
        Luu_luot_xem(name.get(index) + "\n" + link.get(index));
    }

    private void Read_sqlite() {
        name = new ArrayList<>();
        link = new ArrayList<>();
        DataBase dataBase = new DataBase(VideoActivity.this, "link_web.sqlite", null, 1);
        dataBase.QueryData("CREATE TABLE IF NOT EXISTS Playlisst(Id INTEGER PRIMARY KEY AUTOINCREMENT,name VACHAR(150),link VACHAR(150) )");
        Cursor cursor = dataBase.GetData("SELECT * FROM Playlisst ");
        while (cursor.moveToNext()) {
            // Both lists are filled in the same loop, so name.get(i) and link.get(i) always come
            // from the same row.
            name.add(cursor.getString(1));
            link.add(cursor.getString(2));
        }
        cursor.close();
        dataBase.close();
    }

    private void Luu_luot_xem(String name_ls) {
        // Gives local time as, for example, "2026/01/01 10:00:00".
        String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date().getTime());
        DataBase dataBase = new DataBase(VideoActivity.this, "link_web.sqlite", null, 1);
        dataBase.QueryData("CREATE TABLE IF NOT EXISTS luot_xem(Id INTEGER PRIMARY KEY AUTOINCREMENT,name VACHAR(150),link VACHAR(150) )");
        // A later view of the same entry adds one line to its row, since the menu counts lines.
        Cursor cursor = dataBase.GetData("SELECT * FROM luot_xem ");
        // An id of -1 means that no row has matched yet; if several rows match, the last one read
        // wins.
        int id = -1;
        String times = "";
        while (cursor.moveToNext()) {
            if (name_ls.equals(cursor.getString(1))) {
                id = cursor.getInt(0);
                times = cursor.getString(2);
            }
        }
        cursor.close();
        if (id == -1) {
            // A first view adds a new row whose link column holds just this timestamp.
            dataBase.getWritableDatabase().execSQL("INSERT INTO luot_xem VALUES(null,?,?)",
                    new Object[]{name_ls, time});
        } else {
            // A repeat view turns "2026/01/01 10:00:00" into that line plus a newline and the new
            // time, which gives two lines for two views.
            dataBase.getWritableDatabase().execSQL("UPDATE luot_xem SET link = ? WHERE Id = ?",
                    new Object[]{times + "\n" + time, id});
        }
        dataBase.close();
    }
}
