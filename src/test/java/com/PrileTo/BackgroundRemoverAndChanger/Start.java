package com.PrileTo.BackgroundRemoverAndChanger;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as a first run: the launcher opens the terms screen,
 * whose window is saved as a picture under target/screens/. Run by `mvn -q test -Dtest=Start`;
 * not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // With fresh preferences the launcher starts the terms screen, and that intent builds it.
        Eraser_Fast_Activity launcher = Robolectric.buildActivity(Eraser_Fast_Activity.class).setup().get();
        Eraser_Policy_Activity terms = Robolectric.buildActivity(Eraser_Policy_Activity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The decor view covers the whole window, not just the content.
        View window = terms.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // A relative path, so it lands under the working directory, the project folder under mvn.
        File file = new File("target/screens/terms.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
