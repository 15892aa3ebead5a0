/*
 * Checks that the result screen decodes the file whose path the shared application object holds,
 * keeping its transparency. It also checks that Erase reopens the erase screen set to reload that
 * file.
 */
package com.PrileTo.BackgroundRemoverAndChanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EraserSelectedImageActivityTest {

    @Test
    public void showsTheSavedPngAndEraseGoesBackToErasingIt() throws Exception {
        Eraser_Global_Activity app = (Eraser_Global_Activity) RuntimeEnvironment.getApplication();
        Bitmap erased = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        erased.eraseColor(Color.GREEN);
        // One transparent pixel on a green field lets the test tell that PNG alpha survives saving
        // and decoding.
        erased.setPixel(5, 5, Color.TRANSPARENT);
        File saved = new File(app.getCacheDir(), "imageTemp.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            erased.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screen reads only this path, so the file in the cache directory is what it shows.
        app.setfile_path(saved.getPath());

        Activity result = Robolectric.buildActivity(Eraser_Selected_Image_Activity.class,
                new Intent().putExtra("isBackgroundSet", false)).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.selected_image)).getDrawable()).getBitmap();
        assertEquals(60, shown.getWidth());
        assertEquals(40, shown.getHeight());
        // Transparent reads back as exactly zero only because PNG keeps the alpha channel; a green
        // neighbour checks that the rest is intact.
        assertEquals(Color.TRANSPARENT, shown.getPixel(5, 5));
        assertEquals(Color.GREEN, shown.getPixel(30, 20));

        result.findViewById(R.id.erase_btn).performClick();
        Intent erase = shadowOf(result).getNextStartedActivity();
        assertEquals(Eraser_Image_Overlay_Bitmap.class.getName(), erase.getComponent().getClassName());
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(erase.getBooleanExtra("isFromCrop", true));
    }
}
