/*
 * Answers the WebView's pending file chooser with null when the user cancels the image chooser
 * sheet, so the page learns that nothing was chosen.
 */
package app.web;

import android.content.DialogInterface;

import com.solretia.sipoyatone.MainActivity;

public final class FileChooserCancelListener implements DialogInterface.OnCancelListener {
    public final MainActivity activity;

    public FileChooserCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        MainActivity mainActivity = this.activity;
        // The callback is cleared after answering it, so a later cancel or result can't answer it
        // a second time.
        if (mainActivity.filePathCallback != null) {
            mainActivity.filePathCallback.onReceiveValue(null);
            mainActivity.filePathCallback = null;
        }
    }
}
