/*
 * Checks that a first start stores English in ngon_ngu and a 0 score dated today in diem_so1, then
 * opens MenuActivity. It also checks that a stored score counts only on the day it is dated.
 */
package com.lannovel.phatvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.icu.text.SimpleDateFormat;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;

/** The start, and the daily score rule the menu rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Uses the same format as the diem_so1 date column, for example "2026/01/01", in local time;
     * it is worked out once when the class loads and is shared with MenuTest.
     */
    static final String TODAY = new SimpleDateFormat("yyyy/MM/dd").format(new Date().getTime());

    @Test
    public void firstStartStoresEnglishAndOpensTheMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(MenuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Collections.singletonList("English"), App.rows("SELECT * FROM ngon_ngu"));
        assertEquals(Collections.singletonList("0|" + TODAY), App.rows("SELECT * FROM diem_so1"));
    }

    @Test
    public void scoreOfAnotherDayReadsZeroAndTodaysIsKept() {
        App.sql("CREATE TABLE IF NOT EXISTS diem_so1(Id INTEGER PRIMARY KEY AUTOINCREMENT, diem VACHAR(150), date VACHAR(150) )");
        // A score of 5 dated on another day is shown as "0.".
        App.sql("INSERT INTO diem_so1 VALUES(null,?,?)", "5", "2000/01/01");
        assertEquals("0.", ((TextView) App.start().findViewById(R.id.txt_diem1)).getText().toString());

        // The start above has already dated the row today, so changing only the score to 3 makes
        // the menu show "3.", and the row reads 3|today.
        App.sql("UPDATE diem_so1 SET diem = ?", "3");
        assertEquals("3.", ((TextView) App.start().findViewById(R.id.txt_diem1)).getText().toString());
        assertEquals(Collections.singletonList("3|" + TODAY), App.rows("SELECT * FROM diem_so1"));
    }
}
