/*
 * Shows the image saved at the path held by the shared application object, and offers one action
 * that returns to erasing. The screen closes itself after starting the next one, so Back does not
 * return to it.
 */
package com.PrileTo.BackgroundRemoverAndChanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Shows the PNG that Eraser_Image_Overlay_Bitmap saved last, erased parts transparent. Erase opens
 * that screen again with "isFromCrop" false, so it reloads the saved file.
 */
public class Eraser_Selected_Image_Activity extends Activity {
    Eraser_Global_Activity eraserappGlobal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eraser_selected_image_activity);
        // The application object holds state shared across screens; only its file path is read
        // here.
        eraserappGlobal = (Eraser_Global_Activity) getApplicationContext();
        ImageView selectedImage = findViewById(R.id.selected_image);
        // BitmapFactory.decodeFile returns null when the file is missing or is not an image, which
        // leaves the view empty.
        selectedImage.setImageBitmap(BitmapFactory.decodeFile(eraserappGlobal.getfile_path()));

        Button erase = findViewById(R.id.erase_btn);
        erase.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Eraser_Selected_Image_Activity.this, Eraser_Image_Overlay_Bitmap.class);
                intent.putExtra("isFromCrop", false);
                startActivity(intent);
                // Finishing removes this screen, so the erase screen replaces it on the back
                // stack.
                finish();
            }
        });
    }
}
