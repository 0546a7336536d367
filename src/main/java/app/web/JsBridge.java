/*
 * Exposes methods that page JavaScript can call through the WebView. These calls arrive off the UI
 * thread, so each method except setDownloadFilename posts an ActivityTask, BridgeTask or ThemeTask
 * to the UI thread instead of touching views directly. The task codes decide the action: 1 prints,
 * 0 reloads, and for BridgeTask 0 scans a QR code while 1 signs in.
 */
package app.web;

import android.webkit.JavascriptInterface;

import com.solretia.sipoyatone.MainActivity;

public final class JsBridge {
    public final MainActivity activity;
    public final MainActivity mainActivity;

    public JsBridge(MainActivity mainActivity2, MainActivity mainActivity3) {
        this.activity = mainActivity2;
        this.mainActivity = mainActivity3;
    }

    @JavascriptInterface
    public void doPrint() {
        mainActivity.runOnUiThread(new ActivityTask(this.activity, 1));
    }

    @JavascriptInterface
    public void googleSign(String str) {
        mainActivity.runOnUiThread(new BridgeTask(this, str, 1));
    }

    @JavascriptInterface
    public void reload() {
        MainActivity mainActivity2 = this.activity;
        mainActivity2.getClass();
        mainActivity2.runOnUiThread(new ActivityTask(mainActivity2, 0));
    }

    @JavascriptInterface
    public void scanQr(String str) {
        mainActivity.runOnUiThread(new BridgeTask(this, str, 0));
    }

    @JavascriptInterface
    public void setDownloadFilename(String str) {
        // Written straight from the calling thread, with no UI-thread hop. For data URLs,
        // DownloadHandler uses this name instead of the default derived from the media type.
        this.activity.downloadFilename = str;
    }

    @JavascriptInterface
    public void setTheme(boolean z) {
        mainActivity.runOnUiThread(new ThemeTask(this, z));
    }
}
