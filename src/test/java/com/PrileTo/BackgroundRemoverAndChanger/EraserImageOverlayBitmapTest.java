/*
 * Tests the erase screen through its scratch view: strokes are sent as touch events, the result is
 * read back by drawing the view into a bitmap, and the Reset and OK buttons are pressed. The
 * "isFromCrop" extra picks the image source. True uses the bitmap in the shared application
 * object; false uses the PNG whose path is stored under "file_path" in the "pref" preferences. OK
 * is expected to write demotemp/imageTemp.png under external storage, record its path and open the
 * result screen.
 */
package com.PrileTo.BackgroundRemoverAndChanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EraserImageOverlayBitmapTest {
    private final Eraser_Global_Activity app = (Eraser_Global_Activity) RuntimeEnvironment.getApplication();

    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private Eraser_Image_Overlay_Bitmap open(boolean isFromCrop) {
        Intent intent = new Intent(app, Eraser_Image_Overlay_Bitmap.class).putExtra("isFromCrop", isFromCrop);
        // setup runs the lifecycle to resumed, and idling the main looper runs posted layout work,
        // so the scratch view has a size before it is touched or drawn.
        Eraser_Image_Overlay_Bitmap screen = Robolectric.buildActivity(Eraser_Image_Overlay_Bitmap.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** What the view shows, as the user sees it. */
    private static Bitmap shown(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing into a fresh transparent bitmap keeps erased pixels transparent instead of
        // showing the window behind them.
        view.draw(new Canvas(shot));
        return shot;
    }

    /** A finger stroke across the middle of the view, from a quarter to three quarters of its width. */
    private static void strokeAcross(View view) {
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // All events share one time stamp; only their positions matter to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 4f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() * 3 / 4f, y, 0));
    }

    @Test
    public void strokeErasesUnderTheFingerAndResetRestores() {
        app.setBitmap(filled(200, 100, Color.RED));
        Eraser_Image_Overlay_Bitmap screen = open(true);
        View scratch = screen.findViewById(R.id.scratch_view);
        int x = scratch.getWidth() / 2, y = scratch.getHeight() / 2;
        strokeAcross(scratch);
        Bitmap erased = shown(scratch);
        assertEquals(Color.TRANSPARENT, erased.getPixel(x, y));
        assertEquals(Color.RED, erased.getPixel(x, y + 50));
        assertEquals(Color.RED, erased.getPixel(scratch.getWidth() / 8, y));

        // Reset is expected to undo every stroke, so the centre shows red again.
        screen.findViewById(R.id.reset_btn).performClick();
        assertEquals(Color.RED, shown(scratch).getPixel(x, y));
    }

    @Test
    public void okSavesATransparentPngAndOpensTheResult() {
        app.setBitmap(filled(200, 100, Color.RED));
        Eraser_Image_Overlay_Bitmap screen = open(true);
        View scratch = screen.findViewById(R.id.scratch_view);
        strokeAcross(scratch);
        screen.findViewById(R.id.okk_button).performClick();

        File saved = new File(Environment.getExternalStorageDirectory(), "demotemp/imageTemp.png");
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        int x = scratch.getWidth() / 2, y = scratch.getHeight() / 2;
        // The PNG is read at the same view coordinates as the stroke, so the test expects the
        // saved image to match the view's picture pixel for pixel.
        assertEquals(Color.TRANSPARENT, png.getPixel(x, y));
        assertEquals(Color.RED, png.getPixel(x, y + 50));
        assertEquals(saved.getPath(), app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("file_path", null));
        assertEquals(saved.getPath(), app.getfile_path());
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(Eraser_Selected_Image_Activity.class.getName(), result.getComponent().getClassName());
        // The default given is true, so the extra must be present and false.
        assertFalse(result.getBooleanExtra("isBackgroundSet", true));
    }

    @Test
    public void okStaysWhenThePngCannotBeWritten() throws Exception {
        app.setBitmap(filled(200, 100, Color.RED));
        Eraser_Image_Overlay_Bitmap screen = open(true);
        // A plain file named demotemp takes the place of the directory the PNG is written into, so
        // saving fails.
        new File(Environment.getExternalStorageDirectory(), "demotemp").createNewFile();
        screen.findViewById(R.id.okk_button).performClick();
        // When saving fails, no path is stored, nothing is started and the screen stays open.
        assertNull(app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("file_path", null));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void notFromCropShowsTheFileSavedLast() throws Exception {
        app.setBitmap(filled(200, 100, Color.RED));
        File last = new File(app.getCacheDir(), "last.png");
        try (FileOutputStream out = new FileOutputStream(last)) {
            filled(100, 100, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The global bitmap is red and the stored file is blue, so a blue centre shows which
        // source was used when "isFromCrop" is false.
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("file_path", last.getPath()).commit();
        View scratch = open(false).findViewById(R.id.scratch_view);
        assertEquals(Color.BLUE, shown(scratch).getPixel(scratch.getWidth() / 2, scratch.getHeight() / 2));
    }

    @Test
    public void resizeTakesTheHeightFirst() {
        // The activity is built but not set up, because getResizedBitmap needs no layout or
        // lifecycle.
        Bitmap resized = Robolectric.buildActivity(Eraser_Image_Overlay_Bitmap.class).get()
                .getResizedBitmap(filled(400, 200, Color.RED), 100, 300);
        // Arguments 100 and 300 give a bitmap 300 wide and 100 high, so the first size is the
        // height and the second the width.
        assertEquals(300, resized.getWidth());
        assertEquals(100, resized.getHeight());
    }
}
