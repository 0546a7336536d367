/*
 * Handles the two buttons in QrActivity, picked by the action code. Code 0 ends the scan with a
 * cancel result, and any other code restarts the scanner preview.
 */
package app.web;

import android.content.Intent;
import android.view.View;

import com.solretia.sipoyatone.QrActivity;

public final class QrButtonListener implements View.OnClickListener {
    public final int action;
    public final QrActivity activity;

    public QrButtonListener(QrActivity qrActivity, int i) {
        this.action = i;
        this.activity = qrActivity;
    }

    @Override
    public final void onClick(View view) {
        QrActivity qrActivity = this.activity;
        switch (this.action) {
            case 0:
                qrActivity.getClass();
                // The activity finishes with result code 0, the platform's cancel code, and an
                // empty "result" extra, so the caller sees a cancelled scan with no text.
                Intent intent = new Intent();
                intent.putExtra("result", "");
                qrActivity.setResult(0, intent);
                qrActivity.finish();
                return;
            default:
                // Any other action only restarts the scanner's preview and leaves the activity open.
                qrActivity.scanner.startPreview();
                return;
        }
    }
}
