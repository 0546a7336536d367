/*
 * Asks whether the app already holds a runtime permission, through ContextCompat, without
 * prompting the user.
 */
package content;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class PermissionChecks {
    private PermissionChecks() {
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
