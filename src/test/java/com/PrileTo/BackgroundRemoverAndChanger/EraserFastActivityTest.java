/*
 * Exercises the launcher, terms and home screens under Robolectric. It covers first-run routing
 * through the terms screen, the "MyPref" flags that decide it, the share and store links, and the
 * two ways a picture enters the app. Tests that need the home screen store "status" true first.
 * The photo tests then check that the decoded bitmap lands in the shared application object and
 * that the crop screen is started next. Intents are read from the shadow's queue of started
 * activities rather than launched.
 */
package com.PrileTo.BackgroundRemoverAndChanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EraserFastActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Grants what the manifest asks for, so Dexter answers at once and keeps no request pending. */
    private Eraser_Fast_Activity launch() throws Exception {
        // The requested list comes from the package's own manifest, so the grant follows any
        // permission added there.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        return Robolectric.buildActivity(Eraser_Fast_Activity.class).setup().get();
    }

    private static String target(Intent intent) {
        // Takes the explicit component's class name; for an intent without a component,
        // getComponent returns null.
        return intent.getComponent().getClassName();
    }

    private static File image(File file, Bitmap.CompressFormat format) throws Exception {
        // Creates the parent folders first so the stream can open under a new directory. The image
        // is a blank 40x30 bitmap, and the photo tests check that size after decoding.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(format, 100, out);
        }
        return file;
    }

    /** The device's media provider: the framework has it index the camera's output file first. */
    public static class MediaProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Answers any call with the given path turned into a file Uri under EXTRA_STREAM; the
         * other members return empty results.
         */
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void termsMustBeTickedBeforeOkOpensHome() throws Exception {
        Eraser_Fast_Activity launcher = launch();
        // With no "status" stored yet, the launcher sends the user to the terms screen and
        // finishes itself.
        Intent policy = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Eraser_Policy_Activity.class.getName(), target(policy));
        assertTrue(launcher.isFinishing());

        Activity terms = Robolectric.buildActivity(Eraser_Policy_Activity.class, policy).setup().get();
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf((WebView) terms.findViewById(R.id.webvew)).getLastLoadedUrl());
        // Pressing OK with the box unticked starts nothing.
        terms.findViewById(R.id.ok).performClick();
        assertNull(shadowOf(terms).getNextStartedActivity());
        // The default here is true, so this passes only if "status" has been stored as false.
        assertFalse(app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("status", true));

        ((CheckBox) terms.findViewById(R.id.terms_condition)).setChecked(true);
        // With the box ticked, OK stores both "terms" and "status" as true and returns to the
        // launcher.
        terms.findViewById(R.id.ok).performClick();
        assertTrue(app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("terms", false));
        assertTrue(app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("status", false));
        assertEquals(Eraser_Fast_Activity.class.getName(), target(shadowOf(terms).getNextStartedActivity()));
    }

    @Test
    public void termsTickedOnAnEarlierVisitLetOkOpenHome() {
        // commit writes synchronously, so the terms screen sees these values when it is created.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("terms", true).putBoolean("status", false).commit();
        Activity terms = Robolectric.buildActivity(Eraser_Policy_Activity.class).setup().get();
        // A stored "terms" true ticks the box on creation, so OK proceeds without the user ticking
        // it again.
        assertTrue(((CheckBox) terms.findViewById(R.id.terms_condition)).isChecked());
        terms.findViewById(R.id.ok).performClick();
        assertTrue(app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("status", false));
        assertEquals(Eraser_Fast_Activity.class.getName(), target(shadowOf(terms).getNextStartedActivity()));
    }

    @Test
    public void homeAsksForPermissionsAndSharesTheStoreLinks() {
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("status", true).commit();
        // No permissions are granted in this test, so the home screen starts Dexter's own activity
        // to ask for them; the check names that activity by its class string.
        Eraser_Fast_Activity home = Robolectric.buildActivity(Eraser_Fast_Activity.class).setup().get();
        assertFalse(home.isFinishing());
        assertEquals("com.karumi.dexter.DexterActivity", target(shadowOf(home).getNextStartedActivity()));

        home.findViewById(R.id.Share_Apps).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        // Share wraps a send intent in a chooser, and the store link is inside the wrapped
        // intent's text.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.PrileTo.BackgroundRemoverAndChanger"));

        home.findViewById(R.id.More_Apps).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", more.getDataString());
    }

    @Test
    public void cameraPhotoGoesToTheCropScreen() throws Exception {
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("status", true).commit();
        Eraser_Fast_Activity home = launch();
        // Registers the provider under the "media" authority before Camera is pressed.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        home.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is told to write to demotemp/temp.jpg under external storage, and that
        // directory must already exist when the intent is sent.
        File photo = new File(Environment.getExternalStorageDirectory(), "demotemp/temp.jpg");
        assertEquals(Uri.fromFile(photo), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue(photo.getParentFile().isDirectory());

        // Writes the photo where the camera would, then delivers RESULT_OK with null data. The
        // screen reads the file it named, not the result intent.
        image(photo, Bitmap.CompressFormat.JPEG);
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        Bitmap bitmap = ((Eraser_Global_Activity) app).getBitmap();
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
        assertEquals(Eraser_Crop_Activity.class.getName(), target(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void galleryImageIsDecodedThenGoesToTheCropScreen() throws Exception {
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("status", true).commit();
        Eraser_Fast_Activity home = launch();
        home.findViewById(R.id.galery).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        File picked = image(new File(app.getCacheDir(), "picked.png"), Bitmap.CompressFormat.PNG);
        // Runs AsyncTask work inline on the calling thread, so decoding finishes during
        // receiveResult. Idling the main looper afterwards runs the work posted back to it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The picked image comes back as a file Uri in the result's data, answering the chooser
        // that was started.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = ((Eraser_Global_Activity) app).getBitmap();
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
        assertEquals(Eraser_Crop_Activity.class.getName(), target(shadowOf(home).getNextStartedActivity()));
    }
}
