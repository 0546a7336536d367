package tasks;

import android.content.Intent;
import android.webkit.WebResourceRequest;

import com.solretia.sipoyatone.MainActivity;

import app.web.ErrorAwareWebViewClient;

/**
 * Work posted to the UI thread. Task 2 evaluates arg as JavaScript in the owner MainActivity's
 * WebView; task 3 hands the URL of arg, a WebResourceRequest, to the system from the owner
 * ErrorAwareWebViewClient's activity.
 */
public final class ScriptTask implements Runnable {
    public final Object owner;
    public final int task;
    public final Object arg;

    public ScriptTask(Object owner, int task, Object arg) {
        this.owner = owner;
        this.task = task;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Every task other than 2 is handled as task 3, so owner and arg must then be the client
        // and a request.
        switch (task) {
            // The null callback discards the script's result.
            case 2:
                ((MainActivity) owner).webView.evaluateJavascript((String) arg, null);
                break;
            default:
                MainActivity activity = ((ErrorAwareWebViewClient) owner).activity;
                // ACTION_VIEW lets the system choose the app that opens the URL.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, ((WebResourceRequest) arg).getUrl()));
                break;
        }
    }
}
