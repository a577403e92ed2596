package com.lannovel.phatvideo;

import android.content.Intent;
import android.database.Cursor;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;

public class MainActivity extends AppCompatActivity {

    String ngon_ngu = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

    Read_ngon_ngu();
    Read_bang_diem();

        Intent i=new Intent(this,MenuActivity.class);
        startActivity(i);
    }

    private void Read_ngon_ngu() {
        DataBase dataBase = new DataBase(MainActivity.this, "link_web.sqlite", null, 1);
        dataBase.QueryData("CREATE TABLE IF NOT EXISTS ngon_ngu(Id INTEGER PRIMARY KEY AUTOINCREMENT,   date VACHAR(150) )");
        // câu lệnh này dùng để tạo 1 bảng mới nếu như bảng này chưa được tạo
        Cursor cursor = dataBase.GetData("SELECT * FROM ngon_ngu ");
        // câu lệnh này dùng để đọc toàn bộ nội dung trong bảng
        while (cursor.moveToNext()) {
            ngon_ngu = cursor.getString(1);
        }
        cursor.close();
        dataBase.close();

        // First run: with no stored language, English is written as the default so later screens
        // read it back.
        if (ngon_ngu.length() < 1) {
            ngon_ngu = "English";
            dataBase.QueryData("CREATE TABLE IF NOT EXISTS ngon_ngu(Id INTEGER PRIMARY KEY AUTOINCREMENT,  date VACHAR(150) )");
            // The database was closed above; QueryData reopens it for this insert.
            dataBase.QueryData("INSERT INTO ngon_ngu VALUES(null,'" + ngon_ngu + "')");
            dataBase.close();
        }
    }

    private void Read_bang_diem() {
        Date date = new Date();
        String strDateFormat = "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
        String formattedDate = sdf.format(date.getTime());
        System.out.println(formattedDate);
        // Đổi time stamp sang string
        String ngay_luu = "";
        int diemdem = 0;
        String today = formattedDate.trim();
        DataBase dataBase = new DataBase(MainActivity.this, "link_web.sqlite", null, 1);
        dataBase.QueryData("CREATE TABLE IF NOT EXISTS diem_so1(Id INTEGER PRIMARY KEY AUTOINCREMENT, diem VACHAR(150), date VACHAR(150) )");
        Cursor cursor = dataBase.GetData("SELECT * FROM diem_so1 ");
        // câu lệnh này dùng để đọc toàn bộ nội dung trong bảng
        int diem_luu = 0;
        // Only the last row counts; the table is kept to one row by the delete and insert below.
        while (cursor.moveToNext()) {
            // parseInt throws if the stored diem text is not a number.
            diem_luu = Integer.parseInt(cursor.getString(1));
            ngay_luu = cursor.getString(2);

        } // čo mâu ngay_luu có 2 dang ngay_luu=2023/11/06 hoăc rỗng
        cursor.close();

        // Same-day launches keep the stored count, while a new day or an empty table resets it to
        // 0; nothing here adds to it, so the value written back equals the one read.
        if (ngay_luu.trim().equalsIgnoreCase(today)) { // nếu như câu trùng ngày rôi thì cộng thêm điểm sô
            diemdem = diem_luu;
            //doc diemdem đã có
        } else {
            // nếu như ko trùng thì bat đầu lại con số đếm
            diemdem = 0;
        }
        dataBase.QueryData("DELETE FROM  diem_so1");
        dataBase.QueryData("CREATE TABLE IF NOT EXISTS diem_so1(Id INTEGER PRIMARY KEY AUTOINCREMENT, diem VACHAR(150), date VACHAR(150) )");
        // Example: a stored row "3", "2023/11/06" read on the same day is rewritten as "3",
        // "2023/11/06"; on the next day it becomes "0", "2023/11/07".
        dataBase.QueryData("INSERT INTO diem_so1 VALUES(null,'" +   diemdem + "'" + ",'" + today + "')");
        dataBase.close();

    }
}
