/*
 * Replacement for the support library's ActivityCompat, which no registry here serves: the members
 * that Dexter calls, handing on to the framework's own permission calls.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Calls the framework method on every API level, unlike the library's fallback below API
        // 23.
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
