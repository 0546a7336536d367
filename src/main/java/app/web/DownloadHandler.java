package app.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.solretia.sipoyatone.MainActivity;

public final class DownloadHandler implements DownloadListener {
    public final MainActivity activity;

    public DownloadHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        String unused = MainActivity.scanQrCallback;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        // Data URLs are saved through the document picker, other URLs open in a browser
        if (str.startsWith("data:")) {
            mainActivity.pendingSaveData = str;
            // The default extension is the media subtype before the first comma and any semicolon,
            // so "data:application/pdf;base64,..." gives "download-sipoya.pdf" and
            // "data:text/plain,..." gives "download-sipoya.plain".
            String type = str.split(",", 2)[0];
            String str5 = "download-sipoya." + type.substring(type.indexOf("/") + 1).split(";")[0];
            String str6 = mainActivity.downloadFilename;
            // A name set earlier from the page's script wins over the derived one.
            if (str6 != null) {
                str5 = str6;
            }
            Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType(str4);
            intent.putExtra("android.intent.extra.TITLE", str5);
            mainActivity.startActivityForResult(intent, 141414);
            return;
        }
        // Builds a selector for the default browser app so the link leaves the WebView.
        Intent intent2 = Intent.makeMainSelectorActivity("android.intent.action.MAIN", "android.intent.category.APP_BROWSER");
        intent2.setData(Uri.parse(str));
        mainActivity.startActivity(intent2);
    }
}
