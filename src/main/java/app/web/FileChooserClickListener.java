/*
 * Handles the file button in the image chooser sheet by opening a system picker for openable
 * content of the page's accept type, then closing the sheet.
 */
package app.web;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solretia.sipoyatone.MainActivity;

public final class FileChooserClickListener implements View.OnClickListener {
    public final String acceptType;
    public final MainActivity activity;
    public final BottomSheetDialog dialog;

    public FileChooserClickListener(MainActivity mainActivity, String str, BottomSheetDialog chooserDialog) {
        this.activity = mainActivity;
        this.acceptType = str;
        this.dialog = chooserDialog;
    }

    @Override
    public final void onClick(View view) {
        String unused = MainActivity.scanQrCallback;
        Activity activity = this.activity;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType(acceptType);
        // Request code 10101 is the same one ChromeClient uses for non-image files, so both routes
        // return their picked file through the same activity result.
        activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 10101);
        dialog.dismiss();
    }
}
