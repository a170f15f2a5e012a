// Replacement for the old support library's ActivityCompat (not served by Maven Central): hands
// the permission request on to the platform (API 23+), which answers in onRequestPermissionsResult.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
