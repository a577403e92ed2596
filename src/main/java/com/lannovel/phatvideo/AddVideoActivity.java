/*
 * Lets the user browse YouTube in a WebView and add the open video to a playlist kept in the
 * Playlisst table of link_web.sqlite. A long press on a video page opens the Xacnhan dialog.
 * Confirming it runs Update_sqlite, which rewrites the table with the new entry and then calls
 * Read_sqlite to refresh the list under the page. The language read from the ngon_ngu table
 * decides whether English or Vietnamese labels are shown, so Read_ngon_ngu has to run before
 * Read_sqlite or Xacnhan.
 */
package com.lannovel.phatvideo;

import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class AddVideoActivity extends AppCompatActivity {
    WebView webview;
    ListView lv_ds_video;

    /**
     * These are the playlist links and titles the list shows. arrayList_name starts with the close
     * entry, so on the first load list position p matches arrayList_link index p-1.
     */
    ArrayList<String> arrayList_link;
    ArrayList<String> arrayList_name;
    /**
     * Working copies that only Update_sqlite uses to rebuild the whole table.
     */
    ArrayList<String> name;
    ArrayList<String> link;

    String ngon_ngu = "";
    String name_video = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_video);

        // anhxa must run first, because it binds the views and creates arrayList_link, which
        // Read_sqlite appends to.
        anhxa();
        webview.getSettings().setJavaScriptEnabled(true);
        // The language is read before the list is built, because Read_sqlite chooses the close
        // label from it.
        Read_ngon_ngu();
        Read_sqlite();

        webview.setOnLongClickListener(v -> {
            // Only a video page's URL ends in its 11-character video id, which Update_sqlite keeps.
            if ((webview.getUrl() + "").matches(".*(v=|/shorts/)[\\w-]{11}")) {
                Xacnhan();
            }
            // Returning false lets the WebView go on handling the long press itself.
            return false;
        });
        lv_ds_video.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the close entry; tapping it swaps in an empty adapter, which hides the
            // list until Read_sqlite runs again.
            if (position==0){
                ArrayList<String> arrayList_name=new ArrayList<>();
                ArrayAdapter<String> arrayAdapter= new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,arrayList_name);
                lv_ds_video.setAdapter(arrayAdapter);
            }

        });
    }

    private void Update_sqlite() {
        link = new ArrayList<String>();
        name = new ArrayList<String>();
//        đọc sqlite
        DataBase dataBase = new DataBase(AddVideoActivity.this, "link_web.sqlite", null, 1);
        // Creates the table on first use, because DataBase.onCreate creates nothing.
        dataBase.QueryData("CREATE TABLE IF NOT EXISTS Playlisst(Id INTEGER PRIMARY KEY AUTOINCREMENT,name VACHAR(150),link VACHAR(150) )");
        Cursor cursor = dataBase.GetData("SELECT * FROM Playlisst ");
        while (cursor.moveToNext()) {
            name.add(cursor.getString(1));
            link.add(cursor.getString(2));
        }
        cursor.close();

//        thêm phần tử
        int url_length = (webview.getUrl() + "").length();
        // Keeps only the last 11 characters of the current URL, the video id, as the stored link.
        String id_video = webview.getUrl().substring(url_length - 11, url_length);
        // For example, for a URL ending in watch?v=abcdefghijk the last 11 characters give
        // abcdefghijk. The long-press check already made sure that this id sits at the end of the
        // URL.
        link.add(id_video);

        // The page title becomes the display name. Nothing checks for duplicates, so adding the
        // same video again stores a second row.
        name.add(webview.getTitle());

        // Closing here is allowed because QueryData calls getWritableDatabase, which opens the
        // helper again.
        dataBase.close();

//        xoá
        dataBase.QueryData("DELETE FROM  Playlisst");
        // The old rows were just deleted, so the loop reinserts every earlier entry plus the new
        // one in the same order, each with a fresh Id.
        dataBase.QueryData("CREATE TABLE IF NOT EXISTS Playlisst(Id INTEGER PRIMARY KEY AUTOINCREMENT,name VACHAR(150),link VACHAR(150) )");
        for (int i = 0; i < link.size(); i++) {
            // Bound arguments stop quotes in a title from breaking the statement.
            dataBase.getWritableDatabase().execSQL("INSERT INTO Playlisst VALUES(null,?,?)",
                    new Object[]{String.valueOf(name.get(i)), String.valueOf(link.get(i))});
        }
        dataBase.close();
        // Refreshes the list on screen from the table that was just written.
        Read_sqlite();

    }
    private void Read_sqlite() {
        // Rebuilds the displayed names from scratch and puts the close label at position 0, so the
        // click handler can recognise it.
        arrayList_name=new ArrayList<>();
        // Any value other than exactly English, including the empty default, gives the Vietnamese
        // label.
        if (ngon_ngu.equals("English")){
            arrayList_name.add("close") ;
        }else {
            arrayList_name.add("đóng");
        }
        DataBase dataBase = new DataBase(AddVideoActivity.this, "link_web.sqlite", null, 1);
        dataBase.QueryData("CREATE TABLE IF NOT EXISTS Playlisst(Id INTEGER PRIMARY KEY AUTOINCREMENT,name VACHAR(150),link VACHAR(150) )");
        Cursor cursor = dataBase.GetData("SELECT * FROM Playlisst ");
        while (cursor.moveToNext()) {
            arrayList_name.add(cursor.getString(1));
            arrayList_link.add(cursor.getString(2));
        }
        cursor.close();
        dataBase.close();
        ArrayAdapter<String> arrayAdapter= new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,arrayList_name);
        lv_ds_video.setAdapter(arrayAdapter);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }

        // Back with no history closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish() runs first, and super.onKeyDown still receives the event afterwards.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    private void Xacnhan() {
        String noi_dung_thong_bao, noi_dung_nut_yes, noi_dung_nut_no;
        if (ngon_ngu.equalsIgnoreCase("English")) {
            noi_dung_thong_bao = "add songs to playlist ? ";
            noi_dung_nut_yes = "YES";
            noi_dung_nut_no = "NO";

        } else {
            noi_dung_thong_bao = "bạn có muốn thêm bài hát vào danh sách phát không ?";
            noi_dung_nut_yes = "có";
            noi_dung_nut_no = "không";

        }

        AlertDialog.Builder ald = new AlertDialog.Builder(this);

        // This title is only for the dialog text. Update_sqlite reads the title again when it
        // saves.
        name_video = webview.getTitle();
        ald.setMessage(noi_dung_thong_bao + "\n\n" + name_video);
        ald.setIcon(R.mipmap.ic_launcher_round);
        ald.setPositiveButton(noi_dung_nut_yes, (dialog, which) -> {
            Update_sqlite();
            Toast.makeText(this, "đã thêm ", Toast.LENGTH_LONG).show();
        });

        ald.setNegativeButton(noi_dung_nut_no, (dialog, which) -> {

        });
        ald.show();

    }
    private void Read_ngon_ngu() {
        DataBase dataBase = new DataBase(AddVideoActivity.this, "link_web.sqlite", null, 1);
        dataBase.QueryData("CREATE TABLE IF NOT EXISTS ngon_ngu(Id INTEGER PRIMARY KEY AUTOINCREMENT,   date VACHAR(150) )");
        // câu lệnh này dùng để tạo 1 bảng mới nếu như bảng này chưa được tạo
        Cursor cursor = dataBase.GetData("SELECT * FROM ngon_ngu ");
        // câu lệnh này dùng để đọc toàn bộ nội dung trong bảng
        while (cursor.moveToNext()) {
            // Each row overwrites the value before it, so the last row wins. If the table is
            // empty, ngon_ngu stays empty and the Vietnamese text is used.
            ngon_ngu = cursor.getString(1);
        }
        cursor.close();
        dataBase.close();
    }

    private void anhxa() {
        arrayList_link=new ArrayList<>();
        arrayList_name=new ArrayList<>();
        webview = findViewById(R.id.webview);
        // Starts on the YouTube home page. The long-press check accepts only URLs that end in v=
        // or /shorts/ followed by an 11-character id.
        webview.loadUrl("https://www.youtube.com/");
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setUseWideViewPort(true);
        // A plain WebViewClient keeps clicked links inside this WebView, which gives canGoBack in
        // onKeyDown a history to walk.
        webview.setWebViewClient(new WebViewClient());
        lv_ds_video = findViewById(R.id.lv_ds_video);
    }
}
