/*
 * Holds the state that screens share through the process's single Application object: the current
 * bitmap, the camera photo Uri, a saved file path, and brightness, opacity and contrast values.
 * Nothing here is persisted, so all of it is lost when the process ends. The constructor sets the
 * defaults opacity 100, contrast 50 and brightness 50.
 */
package com.PrileTo.BackgroundRemoverAndChanger;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

public class Eraser_Global_Activity extends Application {
    Uri myUri;

    private Bitmap bitmap;
    private float brightness, opacity, contrast;

    private String filepath;

    public Uri getMyUri() {
        return myUri;
    }

    public void setMyUri(Uri myUri) {
        this.myUri = myUri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bmp) {
        this.bitmap = bmp;
    }

    /**
     * The background accessors use the same field as getBitmap, so setting either one replaces the
     * bitmap the other returns.
     */
    public Bitmap getBitmap_background() {
        return bitmap;
    }

    public void setBitmap_background(Bitmap bmp) {
        this.bitmap = bmp;
    }

    public String getfile_path() {
        return this.filepath;
    }

    public void setfile_path(String string) {
        this.filepath = string;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }


    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getcontrast() {
        return contrast;
    }

    public void setcontrast(float contrast) {
        this.contrast = contrast;
    }


    public Eraser_Global_Activity() {
        opacity = 100;
        contrast = 50;
        brightness = 50;
    }

}
