/*
 * Robolectric tests that seed tables through App, start the menu the way the app does and then
 * check what its list, buttons and dialogs show and store. Dialog answers go through App.answer
 * and App.yes, and started screens are read from the intents Robolectric records. The rewarded-ad
 * tests depend on RewardedAd calling back at once and on its failNextLoad switch.
 */
package com.lannovel.phatvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The menu and what its controls do. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Returns each adapter item as text, in list order, so whole screens can be compared with one
     * assertEquals.
     */
    static List<String> shown(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return rows;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the next recorded
     * start.
     */
    static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuShowsLanguageScoreAndHistory() {
        // Two timestamp lines give the expected "number of views: 2", shown after a blank line
        // under the name and link.
        App.addToHistory("Song A\nabcdefghijk", "2026/01/01 10:00:00\n2026/01/02 10:00:00");
        MenuActivity menu = App.start();

        assertEquals("English", ((Button) menu.findViewById(R.id.btn_ngon_ngu)).getText().toString());
        // A first start stores a score of 0 dated today, which the menu shows as "0.".
        assertEquals("0.", ((TextView) menu.findViewById(R.id.txt_diem1)).getText().toString());
        assertEquals(Collections.singletonList("Song A\nabcdefghijk\n\nnumber of views: 2"), shown(menu.findViewById(R.id.lv_lichsu)));
        // The back key is consumed, since onKeyDown returns true, and the menu stays open.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(menu.isFinishing());
        assertTrue(Arrays.asList(shadowOf(menu).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void switchLanguageOnYesOnly() {
        App.addToHistory("Song A\nabcdefghijk", "2026/01/01 10:00:00");
        MenuActivity menu = App.start();
        Button language = menu.findViewById(R.id.btn_ngon_ngu);

        language.performClick();
        // Answering No shows "You missed" and keeps the language as it was.
        App.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("You missed", ShadowToast.getTextOfLatestToast());
        assertEquals("English", language.getText().toString());

        language.performClick();
        App.yes();
        assertEquals("viet nam", language.getText().toString());
        // Answering Yes adds a second ngon_ngu row instead of changing the first one, and a new
        // menu then labels the view count in the new language.
        assertEquals(Arrays.asList("English", "viet nam"), App.rows("SELECT * FROM ngon_ngu"));
        assertEquals(Collections.singletonList("Song A\nabcdefghijk\n\nsố lượt xem: 1"), shown(App.start().findViewById(R.id.lv_lichsu)));
    }

    @Test
    public void shareSendsTheStoreLink() {
        MenuActivity menu = App.start();
        menu.findViewById(R.id.img_shale).performClick();

        Intent sent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The shared text ends with the store page of the app's own package.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.lannovel.phatvideo"));
    }

    @Test
    public void eachRewardedAdEarnsAPointAndPlays() {
        MenuActivity menu = App.start();
        // Each play answered Yes adds one point to the single diem_so1 row, so it reads 1|today
        // and then 2|today.
        for (int point = 1; point <= 2; point++) {
            menu.findViewById(R.id.img_play).performClick();
            App.yes();
            assertEquals(VideoActivity.class.getName(), startedClass(menu));
            assertEquals(point + "|" + StartTest.TODAY, App.rows("SELECT * FROM diem_so1").get(0));
        }
    }

    @Test
    public void failedAdGivesThePointAtOnce() {
        // The next ad load fails; the menu shows a toast and still gives the point and starts the
        // player.
        RewardedAd.failNextLoad = true;
        MenuActivity menu = App.start();
        menu.findViewById(R.id.img_play).performClick();

        assertEquals("hiển thị quảng cáo không thành công", ShadowToast.getTextOfLatestToast());
        assertEquals(VideoActivity.class.getName(), startedClass(menu));
        assertEquals("1|" + StartTest.TODAY, App.rows("SELECT * FROM diem_so1").get(0));
    }

    /** A 20 x 10 PNG for the avatar pick. */
    static File pickedPng() throws Exception {
        File picked = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The 20-pixel width is what the later reload check looks for.
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picked;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedAvatarIsShownSavedAndShownAgain() throws Exception {
        // The avatar is saved under Download; mkdirs returns true only when it creates the folder,
        // so this also shows that the folder was absent before.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download").mkdirs());
        File picked = pickedPng();
        MenuActivity menu = App.start();
        menu.findViewById(R.id.avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        // Delivers the picked file's Uri as if the image picker had answered with OK.
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        String saved = App.rows("SELECT * FROM Imagesavatar").get(0);
        // The stored path has the form .../Download/<digits>.pngAvatar.png, and the file at that
        // path is not empty.
        assertTrue(saved, saved.matches(".*/Download/\\d+\\.pngAvatar\\.png"));
        assertTrue(new File(saved).length() > 0);
        // A new menu loads the saved path, and a width of 20 shows that it is the picked image.
        ImageView avatar = App.start().findViewById(R.id.avatar);
        assertEquals(20, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cancelledPickOrMissingFolderSavesNoAvatar() throws Exception {
        File picked = pickedPng();
        MenuActivity menu = App.start();
        menu.findViewById(R.id.avatar).performClick();
        // A cancelled pick with null data comes first, then an OK pick with no Download folder;
        // neither adds an Imagesavatar row, and the menu does not finish.
        shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        menu.findViewById(R.id.avatar).performClick();
        shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertEquals(Collections.emptyList(), App.rows("SELECT * FROM Imagesavatar"));
        assertFalse(menu.isFinishing());
    }

    @Test
    public void historyRowOpensDetailAndLongPressRemovesOnYes() {
        App.addToHistory("Song A\nabcdefghijk", "2026/01/01 10:00:00\n2026/01/02 10:00:00");
        App.addToHistory("Song B\nbcdefghijkl", "2026/01/03 10:00:00");
        ListView history = App.start().findViewById(R.id.lv_lichsu);

        // A tap on a row turns the list into a detail view: a header with the name and view count
        // but without the link, then one row per timestamp. A second tap brings back the two
        // history rows.
        history.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("Song A\nnumber of views: 2", "2026/01/01 10:00:00", "2026/01/02 10:00:00"), shown(history));
        history.performItemClick(null, 0, 0);
        assertEquals(2, history.getCount());

        history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
        // Answering No to the long press keeps both luot_xem rows.
        App.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, App.rows("SELECT * FROM luot_xem").size());
        history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
        App.yes();
        // Answering Yes removes Song A from the list and from luot_xem.
        assertEquals(Collections.singletonList("Song B\nbcdefghijkl\n\nnumber of views: 1"), shown(history));
        assertEquals(Collections.singletonList("Song B\nbcdefghijkl|2026/01/03 10:00:00"), App.rows("SELECT * FROM luot_xem"));

        history.performItemClick(null, 0, 0);
        // Inside Song B's detail view, a long press on its timestamp row answered Yes leaves
        // luot_xem empty.
        history.getOnItemLongClickListener().onItemLongClick(history, null, 1, 1);
        App.yes();
        assertEquals(Collections.emptyList(), App.rows("SELECT * FROM luot_xem"));
    }
}
