/*
 * Wraps the WebView's print adapter, passing layout and writing straight to it and adding one step
 * when printing ends. In onFinish it runs the page's window.__PRINTCB() through ScriptTask code 2
 * on the UI thread, which tells the page that the print flow has finished.
 */
package app.web;

import android.app.Activity;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import com.solretia.sipoyatone.MainActivity;

import tasks.ScriptTask;

public final class PrintAdapterWrapper extends PrintDocumentAdapter {
    public final MainActivity activity;
    public final PrintDocumentAdapter delegate;

    public PrintAdapterWrapper(MainActivity mainActivity, PrintDocumentAdapter printDocumentAdapter) {
        this.activity = mainActivity;
        this.delegate = printDocumentAdapter;
    }

    @Override
    public final void onFinish() {
        // The delegate finishes first so its resources are released before the page is notified.
        // Because this runs on every finish, the page callback fires even if the user cancels
        // printing.
        this.delegate.onFinish();
        Activity activity2 = this.activity;
        activity2.getClass();
        activity2.runOnUiThread(new ScriptTask(activity2, 2, "window.__PRINTCB()"));
    }

    @Override
    public final void onLayout(PrintAttributes printAttributes, PrintAttributes printAttributes2, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback layoutResultCallback, Bundle bundle) {
        // The delegate reports the layout result through layoutResultCallback itself, so this
        // wrapper adds nothing and must not call the callback again.
        this.delegate.onLayout(printAttributes, printAttributes2, cancellationSignal, layoutResultCallback, bundle);
    }

    @Override
    public final void onWrite(PageRange[] pageRangeArr, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback writeResultCallback) {
        this.delegate.onWrite(pageRangeArr, parcelFileDescriptor, cancellationSignal, writeResultCallback);
    }
}
