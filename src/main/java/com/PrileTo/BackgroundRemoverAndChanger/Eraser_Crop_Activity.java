package com.PrileTo.BackgroundRemoverAndChanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Shows the application bitmap. Dragging a finger over it selects a rectangle; Crop cuts the
 * bitmap to it and opens Eraser_Image_Overlay_Bitmap with "isFromCrop" true.
 */
public class Eraser_Crop_Activity extends Activity {
    Eraser_Global_Activity eraserappGlobal;
    ImageView cropImage;
    GradientDrawable selection;
    /**
     * The corner set by the last ACTION_DOWN, in view pixels.
     */
    float startX, startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eraser_crop_activity);
        eraserappGlobal = (Eraser_Global_Activity) getApplicationContext();
        cropImage = findViewById(R.id.crop_image);
        cropImage.setImageBitmap(eraserappGlobal.getBitmap());
        // The selection is drawn as an outline over the image; its bounds are in view pixels.
        selection = new GradientDrawable();
        selection.setStroke(4, Color.RED);
        cropImage.getOverlay().add(selection);

        // Down sets one corner of the selection, moves and up the other.
        cropImage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Down also shrinks the bounds to a point, so each new drag replaces the old
                // selection.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                }
                // Min and max keep left ≤ right and top ≤ bottom whichever way the finger moves.
                selection.setBounds((int) Math.min(startX, event.getX()), (int) Math.min(startY, event.getY()),
                        (int) Math.max(startX, event.getX()), (int) Math.max(startY, event.getY()));
                cropImage.invalidate();
                // Returning true keeps the MOVE and UP events of the gesture coming to this
                // listener.
                return true;
            }
        });

        Button crop = findViewById(R.id.crop_btn);
        crop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The next screen, opened with isFromCrop true, works on this global bitmap.
                eraserappGlobal.setBitmap(cropBitmap(eraserappGlobal.getBitmap()));
                Intent intent = new Intent(Eraser_Crop_Activity.this, Eraser_Image_Overlay_Bitmap.class);
                intent.putExtra("isFromCrop", true);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Maps the selection from the view to the bitmap and cuts the bitmap to it, kept inside the
     * bitmap. With no selection, or one with no area, the whole bitmap is returned.
     */
    private Bitmap cropBitmap(Bitmap bitmap) {
        RectF mapped = new RectF(selection.getBounds());
        Matrix toBitmap = new Matrix();
        // The inverse of the image matrix maps view pixels back to bitmap pixels.
        cropImage.getImageMatrix().invert(toBitmap);
        toBitmap.mapRect(mapped);
        Rect area = new Rect();
        mapped.round(area);
        // Clipping keeps the cut inside the bitmap: on 160x80, (-10, 5, 50, 200) becomes (0, 5,
        // 50, 80). A tap leaves zero-size bounds, which keeps the whole bitmap.
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || area.isEmpty()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
    }
}
