/*
 * Shows one image in a WScratchView so the user can erase parts of it by touch, then saves the
 * result. When the "isFromCrop" extra is true, the image is the application object's bitmap.
 * Otherwise it is decoded from the "file_path" stored in the "pref" preferences, which is the path
 * this screen itself writes on OK. OK renders the view into demotemp/imageTemp.png, records that
 * path in both "pref" and the application object, and opens Eraser_Selected_Image_Activity.
 */
package com.PrileTo.BackgroundRemoverAndChanger;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.winsontan520.WScratchView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Eraser_Image_Overlay_Bitmap extends Activity {
    Eraser_Global_Activity eraserappGlobal;
    File file;
    String mImagename;
    private WScratchView scratchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eraser_image_overlay_bitmap);
        scratchView = findViewById(R.id.scratch_view);
        eraserappGlobal = (Eraser_Global_Activity) getApplicationContext();
        // getExtras() must be non-null, so the starting intent needs at least one extra. A missing
        // "isFromCrop" key reads as false.
        boolean isFromCrop  = getIntent().getExtras().getBoolean("isFromCrop");
        if(isFromCrop){

            Log.i("width", "" + eraserappGlobal.getBitmap().getWidth());
            Log.i("height", "" + eraserappGlobal.getBitmap().getHeight());

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics ();
            display.getMetrics(outMetrics);

            // Width and height come from the same bitmap they are divided by, so scaleX and scaleY
            // are both 1. For an 800x600 bitmap the pivot is (400, 300) and the draw offset works
            // out to (0, 0).
            int IMAGE_WIDTH = eraserappGlobal.getBitmap().getWidth();
            int IMAGE_HEIGHT = eraserappGlobal.getBitmap().getHeight();
            Bitmap output = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
            float scaleX= (float) IMAGE_WIDTH/eraserappGlobal.getBitmap().getWidth();
            float scaleY=(float) IMAGE_HEIGHT/eraserappGlobal.getBitmap().getHeight();
            float pX = IMAGE_WIDTH/2f;
            float pY =IMAGE_HEIGHT / 2f;
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(scaleX, scaleY, pX, pY);

            Canvas canvas = new Canvas(output);
            canvas.setMatrix(scaleMatrix);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(eraserappGlobal.getBitmap(), pX - eraserappGlobal.getBitmap().getWidth()/2, pY - eraserappGlobal.getBitmap().getHeight()/2, paint);
            scratchView.setScratchBitmap(eraserappGlobal.getBitmap());
        }else{
            SharedPreferences pref = getApplicationContext().getSharedPreferences("pref", MODE_PRIVATE);
            String filepath = pref.getString("file_path", "");
            // If the file at the stored path cannot be decoded, decodeFile returns null, and that
            // null is passed to the scratch view.
            Bitmap overlayBitmap = BitmapFactory.decodeFile(filepath);
            scratchView.setScratchBitmap(overlayBitmap);
        }

    }

    /**
     * Scales bm to newWidth by newHeight, with height as the second parameter and width as the
     * third. A 1000x500 bitmap with newHeight 250 and newWidth 500 gives a scale of 0.5 on both
     * axes and a 500x250 result.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Log.i("scalewidth", "" + scaleWidth);
        Log.i("scaleheight", "" + scaleHeight);
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }


    /**
     * Renders the scratch view at its current size into demotemp/imageTemp.png, overwriting it
     * each time. The view must be laid out, because a zero width or height makes createBitmap
     * throw. The toast appears only once the write succeeds; a failed write returns null.
     */
    private File captureImage() {
        // extractThumbnail is asked for the blank bitmap's own size, so the result keeps the
        // view's width and height.
        Bitmap bitmap = ThumbnailUtils.extractThumbnail(Bitmap.createBitmap(
                scratchView.getWidth(), scratchView.getHeight(), Bitmap.Config.ARGB_8888),
                scratchView.getWidth(), scratchView.getHeight());
        Canvas mCanvas = new Canvas(bitmap);
        // draw paints the view's current content onto the canvas, and so into the bitmap that gets
        // saved.
        scratchView.draw(mCanvas);

        File root = Environment.getExternalStorageDirectory();
        String directory = root.getAbsolutePath() + "/demotemp/";
        File myDir = new File(directory);
        // If the folder cannot be created, new FileOutputStream throws and the catch below returns
        // null.
        myDir.mkdirs();
        mImagename = "imageTemp.png";
        file = new File(myDir, mImagename);
        OutputStream out = null;

        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the encoder ignores the quality value 100 and transparent pixels
            // are kept.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Toast.makeText(this, "Image Saved to SD Card", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
            return null;
        }
        return file;
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    /**
     * Dispatches on the clicked view's id: reset_btn calls resetView on the scratch view,
     * okk_button saves and moves on, and any other id does nothing.
     */
    public void onClickHandler(View view) {
        switch (view.getId()) {
            case R.id.reset_btn:
                scratchView.resetView();
                break;
            // captureImage must run first so that file is set; if it fails, nothing is stored
            // and the screen stays. The path is stored both in "pref" and in the application
            // object. This case falls through into default, which only breaks.
            case R.id.okk_button:
                if (captureImage() == null) {
                    break;
                }
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("pref", MODE_PRIVATE).edit();
                editor.putString("file_path", file.getPath());
                editor.commit();
                Intent intent = new Intent(this, Eraser_Selected_Image_Activity.class);
                eraserappGlobal.setfile_path(file.getPath());
                // The next screen starts with isBackgroundSet false, and this one finishes, so
                // back does not return here.
                intent.putExtra("isBackgroundSet", false);
                startActivity(intent);
                finish();
            default:
                break;
        }
    }


}
