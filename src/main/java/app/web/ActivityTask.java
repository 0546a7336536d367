/*
 * Runs one of two actions on the UI thread for a MainActivity, picked by the task code given at
 * construction. Code 0 reloads the portal dashboard in the activity's WebView. Any other code
 * prints the WebView's current content through the system print service, wrapping its print
 * adapter in PrintAdapterWrapper so the page is notified when printing ends.
 */
package app.web;

import android.print.PrintAttributes;
import android.print.PrintManager;

import com.solretia.sipoyatone.MainActivity;

public final class ActivityTask implements Runnable {
    public final int task;
    public final MainActivity activity;

    public ActivityTask(MainActivity mainActivity, int i) {
        this.task = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (task) {
            case 0:
                this.activity.webView.loadUrl("https://portal.example/dashboard");
                break;
            default:
                String unused = MainActivity.scanQrCallback;
                MainActivity mainActivity = this.activity;
                PrintManager printManager = (PrintManager) mainActivity.getSystemService("print");
                String str = mainActivity.getString(2131689500);
                // The print job name is the string resource followed by " Document". The same name
                // labels both the job and the WebView's document adapter.
                String str2 = str + " Document";
                printManager.print(str2, new PrintAdapterWrapper(mainActivity, mainActivity.webView.createPrintDocumentAdapter(str2)), new PrintAttributes.Builder().build());
                break;
        }
    }
}
