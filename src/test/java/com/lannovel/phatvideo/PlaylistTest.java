/*
 * Robolectric tests that follow the app from the menu through AddVideoActivity, PlaylistActivity,
 * ChuyenActivity and VideoActivity, each screen built from the intent the previous one recorded.
 * They check what ends up in Playlisst and luot_xem. The WebView is driven through Robolectric's
 * shadow, which records loaded URLs, history entries and go-back calls without fetching any page.
 */
package com.lannovel.phatvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Adding a video, the playlist and the player. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    /**
     * Only the 11-character v value of this URL is expected in the link column.
     */
    static final String WATCH = "https://www.youtube.com/watch?v=dQw4w9WgXcQ";

    /**
     * Fails unless the next recorded intent targets type, then builds that activity with the
     * intent so its extras arrive.
     */
    static <T extends android.app.Activity> T open(Class<T> type, android.app.Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns whether the activity consumed the back key.
     */
    static boolean back(android.app.Activity activity) {
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void longPressOnAVideoAddsItOnYes() {
        MenuActivity menu = App.start();
        menu.findViewById(R.id.img_add).performClick();
        AddVideoActivity add = open(AddVideoActivity.class, menu);
        WebView webview = add.findViewById(R.id.webview);
        shadowOf(webview).getOnLongClickListener().onLongClick(webview);
        // A long press before any page has loaded opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        webview.loadUrl(WATCH);
        // Two history entries make WATCH the current page and leave an earlier page for back to
        // return to.
        shadowOf(webview).pushEntryToHistory("https://www.youtube.com/");
        shadowOf(webview).pushEntryToHistory(WATCH);

        shadowOf(webview).getOnLongClickListener().onLongClick(webview);
        App.yes();
        // The stored row holds the page title and the v value from WATCH.
        assertEquals(Collections.singletonList(webview.getTitle() + "|dQw4w9WgXcQ"), App.rows("SELECT * FROM Playlisst"));
        ListView list = add.findViewById(R.id.lv_ds_video);
        // The list starts with a "close" row, and tapping it empties the list.
        assertEquals("close", list.getItemAtPosition(0));
        assertEquals(webview.getTitle(), list.getItemAtPosition(1));
        list.performItemClick(null, 0, 0);
        assertEquals(0, list.getCount());

        // With WebView history to go back to, back is consumed and calls goBack once; the volume
        // key then changes nothing, and the second back finishes the screen.
        assertTrue(back(add));
        assertEquals(1, shadowOf(webview).getGoBackInvocations());
        add.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(add.isFinishing());
        back(add);
        assertTrue(add.isFinishing());
    }

    @Test
    public void tappedPlaylistEntryPlaysThroughChuyenActivity() {
        App.addToPlaylist("Song A", "aaaaaaaaaaa");
        App.addToPlaylist("Song B", "bbbbbbbbbbb");
        MenuActivity menu = App.start();
        menu.findViewById(R.id.img_list).performClick();
        PlaylistActivity playlist = open(PlaylistActivity.class, menu);
        ListView list = playlist.findViewById(R.id.lv_playlist);
        assertEquals(Arrays.asList("Song A", "Song B"), MenuTest.shown(list));

        // Tapping position 1 sends index 1, which ChuyenActivity passes on, so the player loads
        // the second row's id.
        list.performItemClick(null, 1, 1);
        ChuyenActivity chuyen = open(ChuyenActivity.class, playlist);
        assertEquals(1, chuyen.getIntent().getIntExtra("index", -1));
        VideoActivity video = open(VideoActivity.class, chuyen);
        WebView webview = video.findViewById(R.id.webview);
        assertEquals("https://www.youtube.com/embed/bbbbbbbbbbb", shadowOf(webview).getLastLoadedUrl());
        assertTrue(webview.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void twoViewsOfAnEntryShowOnceWithTwoViews() {
        App.addToPlaylist("Song A", "aaaaaaaaaaa");
        // With no extra, both builds play index 0, which gives two views of Song A.
        Robolectric.buildActivity(VideoActivity.class).setup();
        Robolectric.buildActivity(VideoActivity.class).setup();

        // split takes the link column, which should hold two timestamp lines.
        String views = App.rows("SELECT * FROM luot_xem").get(0).split("\\|")[1];
        assertTrue(views, views.matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\n\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        ListView history = App.start().findViewById(R.id.lv_lichsu);
        assertEquals(Collections.singletonList("Song A\naaaaaaaaaaa\n\nnumber of views: 2"), MenuTest.shown(history));
        history.performItemClick(null, 0, 0);
        // The detail header keeps the name and count but drops the link line.
        assertEquals("Song A\nnumber of views: 2", history.getItemAtPosition(0));
    }

    @Test
    public void emptyPlaylistSaysSoAndCloses() {
        // With no Playlisst rows, the index 0 check fails, so a toast is shown and the activity
        // finishes.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();

        assertEquals("no video in the playlist", ShadowToast.getTextOfLatestToast());
        assertTrue(video.isFinishing());
    }
}
