/*
 * Replacement for com.winsontan520.WScratchView, which no registry here serves, written from this
 * app's calls: shows a bitmap scaled to fit, and a finger's stroke clears it to transparent.
 */
package com.winsontan520;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WScratchView extends View {
    /** Width of a stroke on the screen, in view pixels. */
    private static final float STROKE_WIDTH = 40f;

    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix toView = new Matrix();
    private final Matrix toBitmap = new Matrix();
    private final float[] last = new float[2];
    private Bitmap scratchBitmap;
    private Bitmap scratched;
    private Canvas scratchCanvas;

    public WScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setScratchBitmap(Bitmap bitmap) {
        scratchBitmap = bitmap;
        resetView();
    }

    /** Makes the erasable copy anew from the bitmap, undoing every stroke. */
    public void resetView() {
        scratched = scratchBitmap.copy(Bitmap.Config.ARGB_8888, true);
        scratchCanvas = new Canvas(scratched);
        invalidate();
    }

    /** Fits the bitmap in the view with its aspect kept, centred. */
    private void fit() {
        toView.setRectToRect(new RectF(0, 0, scratched.getWidth(), scratched.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        toView.invert(toBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scratched != null) {
            fit();
            canvas.drawBitmap(scratched, toView, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scratched == null) {
            return false;
        }
        fit();
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            System.arraycopy(point, 0, last, 0, 2);
        }
        eraser.setStrokeWidth(toBitmap.mapRadius(STROKE_WIDTH));
        scratchCanvas.drawLine(last[0], last[1], point[0], point[1], eraser);
        System.arraycopy(point, 0, last, 0, 2);
        invalidate();
        return true;
    }
}
