/*
 * Handles the camera button in the image chooser sheet. It opens the camera only when the camera
 * permission is already held; otherwise it only requests the permission. The sheet closes in both
 * cases.
 */
package app.web;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.view.View;

import com.solretia.sipoyatone.MainActivity;

import content.PermissionChecks;

import permission.PermissionRequester;

public final class CameraPermissionListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetDialog dialog;

    public CameraPermissionListener(MainActivity mainActivity, BottomSheetDialog chooserDialog) {
        this.activity = mainActivity;
        this.dialog = chooserDialog;
    }

    @Override
    public final void onClick(View view) {
        String unused = MainActivity.scanQrCallback;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        boolean granted;
        // Ask for the camera permission first; the camera only opens when it is already granted
        if (PermissionChecks.check(mainActivity, "android.permission.CAMERA") != 0) {
            // When the permission is missing, the request goes out with code 4129 and this click
            // opens nothing, so the user has to tap again after granting.
            PermissionRequester.request(mainActivity, new String[]{"android.permission.CAMERA"}, 4129);
            granted = false;
        } else {
            granted = true;
        }
        if (granted) {
            mainActivity.launchCamera(true);
        }
        // The dialog is dismissed whether or not the camera opened, and the file callback stays
        // pending.
        dialog.dismiss();
    }
}
