/*
 * Controls navigation and load errors in MainActivity's WebView. Failed main-frame loads are
 * replaced by a bundled error page. Links that lead outside the portal host and local files are
 * kept out of the WebView and passed to a ScriptTask on the UI thread.
 */
package app.web;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solretia.sipoyatone.MainActivity;

import tasks.ScriptTask;

public final class ErrorAwareWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public ErrorAwareWebViewClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Subresource failures such as images or scripts leave the current page in place; only a
        // main-frame failure swaps in the error page.
        if (webResourceRequest.isForMainFrame()) {
            webView.loadUrl("file:///android_asset/error.html");
        }
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, final WebResourceRequest webResourceRequest) {
        Uri uri = webResourceRequest.getUrl();
        String scheme = uri.getScheme();
        // Both the scheme and the host must match, ignoring case. An http link to the same host,
        // or an https link to a subdomain, counts as external.
        boolean isSite = "https".equalsIgnoreCase(scheme) && "portal.example".equalsIgnoreCase(uri.getHost());
        boolean isLocal = "file".equalsIgnoreCase(scheme);
        // Only the site and local files load inside the WebView
        if (!isSite) {
            if (!isLocal) {
                // ScriptTask code 3 receives the original request. Returning true stops the
                // WebView from loading it itself.
                this.activity.runOnUiThread(new ScriptTask(this, 3, webResourceRequest));
                return true;
            }
        }
        return false;
    }
}
