/*
 * Reads the int extra "index" (0 if absent) and passes it unchanged to VideoActivity. This
 * activity does not finish itself.
 */
package com.lannovel.phatvideo;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ChuyenActivity extends AppCompatActivity {
int index=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuyen);


        Intent i = getIntent();
        index = i.getIntExtra("index", 0);


        Intent intent = new Intent(this, VideoActivity.class);


        intent.putExtra("index", index);

        startActivity(intent);


    }
}
