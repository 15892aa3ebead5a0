/*
 * Drives the crop screen through real touch events on its image view, then checks the bitmap
 * stored in the shared application object and the intent the screen starts. Each test sets a
 * two-colour bitmap, drags between points given in bitmap coordinates and taps Crop.
 */
package com.PrileTo.BackgroundRemoverAndChanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EraserCropActivityTest {
    private final Eraser_Global_Activity app = (Eraser_Global_Activity) RuntimeEnvironment.getApplication();

    /** Opens the crop screen on a 160x80 bitmap: red on the left half, blue on the right. */
    private Eraser_Crop_Activity open() {
        Bitmap photo = Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(photo).drawRect(80, 0, 160, 80, blue);
        app.setBitmap(photo);
        Eraser_Crop_Activity screen = Robolectric.buildActivity(Eraser_Crop_Activity.class).setup().get();
        // Runs posted main-thread work so the image view is laid out, and its image matrix
        // reflects the fitted bitmap, before any touch is sent.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** A finger drag on the image between two bitmap points, given in bitmap pixels. */
    private static void drag(ImageView image, float fromX, float fromY, float toX, float toY) {
        // Start, midpoint and end are sent as down, move and up. Mapping them through the image
        // matrix turns bitmap pixels into the view pixels that the touch listener records.
        float[] points = {fromX, fromY, (fromX + toX) / 2, (fromY + toY) / 2, toX, toY};
        image.getImageMatrix().mapPoints(points);
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            image.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], points[2 * i], points[2 * i + 1], 0));
        }
    }

    @Test
    public void dragCutsTheDraggedPlaceAndOpensTheEraseScreen() {
        Eraser_Crop_Activity screen = open();
        // Bitmap (100,10) to (150,40) gives a 50x30 area. Its left edge at x=100 lies in the blue
        // half, which starts at x=80, so the cropped corner pixel is blue.
        drag((ImageView) screen.findViewById(R.id.crop_image), 100, 10, 150, 40);
        screen.findViewById(R.id.crop_btn).performClick();

        Bitmap cropped = app.getBitmap();
        assertEquals(50, cropped.getWidth());
        assertEquals(30, cropped.getHeight());
        assertEquals(Color.BLUE, cropped.getPixel(0, 0));
        Intent erase = shadowOf(screen).getNextStartedActivity();
        assertEquals(Eraser_Image_Overlay_Bitmap.class.getName(), erase.getComponent().getClassName());
        assertTrue(erase.getBooleanExtra("isFromCrop", false));
    }

    @Test
    public void tapWithoutDragKeepsTheWholeImage() {
        Eraser_Crop_Activity screen = open();
        // Down, move and up at one point make a selection with no area, so cropBitmap returns the
        // whole 160x80 bitmap.
        drag((ImageView) screen.findViewById(R.id.crop_image), 20, 20, 20, 20);
        screen.findViewById(R.id.crop_btn).performClick();
        assertEquals(160, app.getBitmap().getWidth());
        assertEquals(80, app.getBitmap().getHeight());
    }
}
