/*
 * Replacement for the support library's PermissionChecker, which no registry here serves: the
 * member that Dexter calls, handing on to the framework's own permission check.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class PermissionChecker {

    public static int checkSelfPermission(Context context, String permission) {
        // No app-op check, unlike the library, so never PERMISSION_DENIED_APP_OP.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
