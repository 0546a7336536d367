package permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class PermissionRequester {
    private PermissionRequester() {
    }

    /** The answer comes to the activity's onRequestPermissionsResult under requestCode. */
    public static void request(Activity activity, String[] permissions, int requestCode) {
        // Returns at once. Nothing is granted until the result callback arrives.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
