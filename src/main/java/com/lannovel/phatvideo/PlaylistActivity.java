/*
 * Shows the name of every row in the Playlisst table of link_web.sqlite and, on a tap, starts
 * ChuyenActivity with the tapped position as the "index" extra. VideoActivity reads the same table
 * with the same unordered SELECT and uses that number as a position in its own lists. So a tap
 * plays the matching video only while both screens read the same rows in the same order.
 */
package com.lannovel.phatvideo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Lists the Playlisst names in table order; tapping entry i plays it through ChuyenActivity.
 */
public class PlaylistActivity extends AppCompatActivity {
    ListView lv_playlist;
    ArrayList<String> arrayList_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);

        lv_playlist = findViewById(R.id.lv_playlist);
        // Read_sqlite sets the adapter on lv_playlist, so it has to run after findViewById has
        // filled that field.
        Read_sqlite();

        lv_playlist.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(PlaylistActivity.this, ChuyenActivity.class);
            // The list position is passed as is, so tapping the second row sends 1, and
            // VideoActivity then plays its second row.
            intent.putExtra("index", position);
            startActivity(intent);
        });
    }

    private void Read_sqlite() {
        arrayList_name = new ArrayList<>();
        DataBase dataBase = new DataBase(PlaylistActivity.this, "link_web.sqlite", null, 1);
        // Creating the table first lets a fresh install run the SELECT without an error; an empty
        // table simply gives an empty list.
        dataBase.QueryData("CREATE TABLE IF NOT EXISTS Playlisst(Id INTEGER PRIMARY KEY AUTOINCREMENT,name VACHAR(150),link VACHAR(150) )");
        Cursor cursor = dataBase.GetData("SELECT * FROM Playlisst ");
        while (cursor.moveToNext()) {
            // Column 0 is Id, so column 1 holds the name.
            arrayList_name.add(cursor.getString(1));
        }
        cursor.close();
        dataBase.close();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, arrayList_name);
        lv_playlist.setAdapter(arrayAdapter);
    }
}
