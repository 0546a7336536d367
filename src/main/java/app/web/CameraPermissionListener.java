package app.web;

import K0.n_2;

import android.view.View;

import com.solretia.sipoyatone.MainActivity;
import com.solretia.sipoyatone.QrActivity;

public final class CameraPermissionListener implements View.OnClickListener {
    public final MainActivity activity;
    public final n_2 dialog;

    public CameraPermissionListener(MainActivity mainActivity, n_2 chooserDialog) {
        this.activity = mainActivity;
        this.dialog = chooserDialog;
    }

    @Override
    public final void onClick(View view) {
        String unused = MainActivity.scanQrCallback;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        int unusedState = QrActivity.state;
        boolean granted;
        // Ask for the camera permission first; the camera only opens when it is already granted
        if (x.d_2.a(mainActivity, "android.permission.CAMERA") != 0) {
            w.d_2.d(mainActivity, new String[]{"android.permission.CAMERA"}, 4129);
            granted = false;
        } else {
            granted = true;
        }
        if (granted) {
            mainActivity.openCamera(true);
        }
        // The chooser closes whichever branch ran, so a tap never leaves it showing.
        dialog.dismiss();
    }
}
