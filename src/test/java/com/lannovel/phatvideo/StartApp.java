/*
 * Follows the same start path as App.start, but also makes the menu visible so its window is laid
 * out with a real size before the decor view is drawn into a bitmap. The NATIVE graphics mode
 * renders real pixels into that bitmap. It asserts nothing: the printed lines and the PNG are
 * meant for a person to look at.
 */
package com.lannovel.phatvideo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone does: MainActivity, then the MenuActivity it opens. Prints what the
 * menu shows and saves the screen as target/menu.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // visible() attaches and lays out the window; without it the decor view would have zero
        // size, and createBitmap rejects a zero width or height.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().visible().get();

        System.out.println("language button: " + ((Button) menu.findViewById(R.id.btn_ngon_ngu)).getText());
        System.out.println("score: " + ((TextView) menu.findViewById(R.id.txt_diem1)).getText());
        ListView history = menu.findViewById(R.id.lv_lichsu);
        for (int i = 0; i < history.getCount(); i++) {
            System.out.println("history: " + history.getItemAtPosition(i));
        }

        View screen = menu.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        // The relative path is resolved against the working directory, so the target folder has to
        // exist, as it does in a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/menu.png");
    }
}
