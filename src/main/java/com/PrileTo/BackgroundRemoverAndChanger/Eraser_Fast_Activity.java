/*
 * Acts as the start screen: it redirects to the policy screen until "status" in "MyPref" is true,
 * requests permissions, loads ads and wires the share and store buttons. A camera or gallery pick
 * ends with a Bitmap stored in the application object and the crop screen opened. A camera shot is
 * written to a fixed file and decoded on the main thread in onActivityResult. A gallery pick is
 * decoded by DecodeGalleryImage off the main thread, through the selectedImageUri and progress
 * fields it shares with the activity.
 */
package com.PrileTo.BackgroundRemoverAndChanger;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class Eraser_Fast_Activity extends Activity {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera result from a gallery result, so the two values must stay distinct.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_GALLERY = 2;

    InterstitialAd interstitialAds;
    Button camera, gallery;
    Bitmap photo;
    Eraser_Global_Activity eraserappGlobal;
    String selectedImagePath;
    Uri selectedImageUri;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eraser_activity_fast);
        // "MyPref" is the same preferences file Eraser_Policy_Activity writes, and its "status"
        // key turns true once the policy is accepted.
        SharedPreferences operation = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = operation.edit();
        // Seeds "status" as false on first launch. The read below also defaults to false, so a new
        // install always sees the policy screen first.
        if (!operation.contains("status")) {
            editor.putBoolean("status", false);
            editor.commit();
        }
        // Until the policy is accepted, this opens the policy screen and finishes this one.
        // finish() returns normally, so the rest of onCreate still runs on this instance.
        if (!operation.getBoolean("status", false)) {
            Intent i = new Intent(Eraser_Fast_Activity.this, Eraser_Policy_Activity.class);
            startActivity(i);
            finish();
        }

        // requestpermission also looks up and wires the share, rate, update and more buttons, so
        // it must run after setContentView.
        requestpermission();

        // The cast requires the application object to be an Eraser_Global_Activity, or it throws
        // ClassCastException. That object carries the chosen bitmap to the next screens.
        eraserappGlobal = (Eraser_Global_Activity) getApplicationContext();
        camera = findViewById(R.id.camera);
        gallery = findViewById(R.id.galery);
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAds = new InterstitialAd(Eraser_Fast_Activity.this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.admob_intersitials));
        interstitialAds.loadAd(adRequest);

        camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interstitialAds.show();
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                File root = Environment.getExternalStorageDirectory();
                // The photo goes to demotemp/temp.jpg on external storage, and each shot
                // overwrites the last one. onActivityResult decodes this same path, so both places
                // must change together.
                String directory = root.getAbsolutePath() + "/demotemp/";
                File myDir = new File(directory);
                myDir.mkdirs();
                File file = new File(myDir, "temp.jpg");
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                eraserappGlobal.setMyUri(Uri.fromFile(file));
                try {
                    cameraIntent.putExtra("return-data", true);
                    // If no camera app can handle the intent, ActivityNotFoundException is caught
                    // and the click does nothing more.
                    startActivityForResult(cameraIntent, PICK_FROM_CAMERA);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interstitialAds.show();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                try {
                    intent.putExtra("return-data", true);
                    startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_GALLERY);
                } catch (ActivityNotFoundException e) {
                }
            }

        });

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.start_up, menu);
        return true;
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Resolves a content Uri to a file path by querying its DATA column and reading the first row.
     * A null Uri gives null, and when the query yields no cursor the Uri's own path is returned.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        return uri.getPath();
    }

    /**
     * Both branches need RESULT_OK, so a cancelled camera or gallery pick leaves this screen as it
     * is.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        Log.i("requestcode", "" + requestCode);
        Log.i("result", "" + resultCode);
        if (requestCode == PICK_FROM_CAMERA && resultCode == RESULT_OK) {
            // Decodes the file the camera wrote to. decodeFile returns null if that file is
            // missing or unreadable, and the result is stored as is.
            photo = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/demotemp/temp.jpg");
            eraserappGlobal.setBitmap(photo);
            Log.i("photo", "" + eraserappGlobal.getBitmap());
            Intent a = new Intent(Eraser_Fast_Activity.this, Eraser_Crop_Activity.class);
            startActivity(a);
            finish();
        }
        if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK) {
            // The Uri goes into a field because the task reads it later in doInBackground, after
            // this method has returned.
            selectedImageUri = imageReturnedIntent.getData();
            DecodeGalleryImage decodeGalleryImage = new DecodeGalleryImage();
            // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind other
            // AsyncTasks on the default serial executor.
            decodeGalleryImage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * An inner, non-static class, so its callbacks can reach the activity's fields,
     * getContentResolver and getPath. onPreExecute and onPostExecute run on the main thread, and
     * doInBackground runs on a worker thread.
     */
    class DecodeGalleryImage extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in the activity field so onPostExecute can dismiss it. Because it
            // is not cancelable, it blocks input until decoding ends.
            progress = ProgressDialog.show(Eraser_Fast_Activity.this, "", "Please Wait...");
            progress.setCancelable(false);
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            try {
                // Dismiss can throw, for instance when the activity's window is already gone. The
                // exception is ignored so the bitmap check below still runs.
                progress.dismiss();
            } catch (final Exception e) {
            }
            Log.i("photo", "" + eraserappGlobal.getBitmap());
            // The crop screen opens only when decoding succeeded. After a failure the
            // application bitmap is null and this screen stays.
            if (eraserappGlobal.getBitmap() == null) {
                Toast.makeText(Eraser_Fast_Activity.this, "Image could not be opened", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent i = new Intent(Eraser_Fast_Activity.this, Eraser_Crop_Activity.class);
            startActivity(i);
            finish();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("asynk call ", "from");
            // Before KitKat the Uri is resolved to a file path and decoded from disk. From KitKat
            // on, the image is read through a file descriptor from the content resolver.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                selectedImagePath = getPath(selectedImageUri);
                Bitmap bm = BitmapFactory.decodeFile(selectedImagePath);
                eraserappGlobal.setBitmap(bm);
            } else {
                // Clearing the shared bitmap first means any failure below leaves it null, which
                // onPostExecute treats as a failed decode.
                eraserappGlobal.setBitmap(null);
                ParcelFileDescriptor parcelFileDescriptor;
                try {
                    // Opens the content read-only ("r"). A Uri that cannot be opened throws
                    // FileNotFoundException, which the catch below only logs.
                    parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedImageUri, "r");
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    parcelFileDescriptor.close();
                    eraserappGlobal.setBitmap(image);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    public void onBackPressed(){
        super.onBackPressed();
    }

    /**
     * Asks Dexter for six permissions in one request. The result callbacks take no action, so this
     * method does not react to the outcome. It then wires the four share and store buttons.
     */
    private void requestpermission() {

        Dexter.withActivity(Eraser_Fast_Activity.this).withPermissions(
                android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION

        ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                }

                if (report.isAnyPermissionPermanentlyDenied()) {
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing the token lets the system permission dialog appear again without
                // showing any rationale first.
                token.continuePermissionRequest();
            }
        })
                .onSameThread()
                .check();

        Button sharebtn = findViewById(R.id.Share_Apps);
        Button ratebtn = findViewById(R.id.Rate_Apps);
        Button updatebtn = findViewById(R.id.Update_Apps);
        Button morebtn = findViewById(R.id.More_Apps);

        sharebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Shares a plain-text message with this app's store link through a chooser.
                Intent sendInt = new Intent(Intent.ACTION_SEND);
                sendInt.setType("text/plain");
                sendInt.putExtra(Intent.EXTRA_TEXT,
                        " I Am Using This Apps. Enjoy this  " + "https://play.google.com/store/apps/details?id=" + "com.PrileTo.BackgroundRemoverAndChanger");
                startActivity(Intent.createChooser(sendInt, "Share This App Using"));
            }
        });

        ratebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Rate and update open the same store page for this package.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.PrileTo.BackgroundRemoverAndChanger")));
            }
        });
        updatebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.PrileTo.BackgroundRemoverAndChanger")));
            }
        });
        morebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Opens the developer's store page that lists other apps.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
            }
        });
    }

}
