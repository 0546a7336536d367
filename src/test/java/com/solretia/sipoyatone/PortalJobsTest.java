/*
 * Robolectric tests of MainActivity's portal work: saving data-URL downloads to a document the
 * user chooses, sending other downloads and foreign links out of the app, printing, the error
 * page, and back navigation. Two shadows replace the WebView's print adapter and the system print
 * service so that the print path can be observed. JUnit builds a new instance for each test
 * method, so every test gets a freshly launched activity with its bridge, download listener and
 * WebView client read from the shadow WebView.
 */
package com.solretia.sipoyatone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import app.web.JsBridge;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PortalJobsTest.RecordingPrintManager.class, PortalJobsTest.PrintableWebView.class})
public class PortalJobsTest {
    /** The WebView's renderer makes the document; here it is an adapter that notes its finish. */
    @Implements(WebView.class)
    public static class PrintableWebView extends ShadowWebView {
        /**
         * Static because Robolectric, not the test, creates the shadow instance, so a static field
         * is how the test reads what it saw.
         */
        static boolean documentFinished;

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            return new PrintDocumentAdapter() {
                public void onLayout(PrintAttributes a, PrintAttributes b, CancellationSignal c, LayoutResultCallback d, Bundle e) {
                }

                public void onWrite(PageRange[] a, ParcelFileDescriptor b, CancellationSignal c, WriteResultCallback d) {
                }

                public void onFinish() {
                    documentFinished = true;
                }
            };
        }
    }

    /** The print service is the device's: this records the job handed to it. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * These hold the name and adapter of the last job passed to print. print returns no
         * PrintJob, and the test reads only these two fields.
         */
        static String jobName;
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = name;
            adapter = documentAdapter;
            return null;
        }
    }

    final MainActivity main = MainActivityTest.start();
    final JsBridge bridge = (JsBridge) shadowOf(main.webView).getJavascriptInterface("_JSAPI");
    final DownloadListener downloads = shadowOf(main.webView).getDownloadListener();
    final WebViewClient client = shadowOf(main.webView).getWebViewClient();

    // Starts a four-byte PDF data-URL download and checks that it asks the user, under request
    // code 141414, to create a PDF document. The returned request is the one a test answers.
    ShadowActivity.IntentForResult download() {
        downloads.onDownloadStart("data:application/pdf;base64,QUJD", "ua", "", "application/pdf", 4);
        ShadowActivity.IntentForResult save = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(141414, save.requestCode);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.intent.getAction());
        assertEquals("application/pdf", save.intent.getType());
        return save;
    }

    @Test
    public void dataDownloadIsSavedToTheChosenDocument() {
        ShadowActivity.IntentForResult save = download();
        // With no name set by the page, the default title is used. Here and in the plain-text
        // test, its suffix matches the MIME subtype.
        assertEquals("download-sipoya.pdf", save.intent.getStringExtra(Intent.EXTRA_TITLE));
        Uri chosen = Uri.parse("content://docs/out");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The resolver hands out this stream for the chosen URI, so the decoded base64 payload can
        // be compared byte for byte.
        shadowOf(main.getContentResolver()).registerOutputStream(chosen, written);
        // Answering with the chosen URI writes the pending data, shows the saved toast and clears
        // pendingSaveData.
        shadowOf(main).receiveResult(save.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        assertArrayEquals("ABC".getBytes(), written.toByteArray());
        assertEquals("File sudah tersimpan", ShadowToast.getTextOfLatestToast());
        assertNull(main.pendingSaveData);
    }

    @Test
    public void plainTextDataUrlIsSavedAsText() {
        // A data URL that is not base64: its percent-encoded text, Halo%20dunia, is written out
        // decoded as Halo dunia.
        downloads.onDownloadStart("data:text/plain,Halo%20dunia", "ua", "", "text/plain", 10);
        ShadowActivity.IntentForResult save = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("download-sipoya.plain", save.intent.getStringExtra(Intent.EXTRA_TITLE));
        Uri chosen = Uri.parse("content://docs/text");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(main.getContentResolver()).registerOutputStream(chosen, written);
        shadowOf(main).receiveResult(save.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        assertEquals("Halo dunia", written.toString());
    }

    @Test
    public void pageSetNameWinsAndCancelWritesNothing() {
        // A name set by the page beforehand replaces the default title.
        bridge.setDownloadFilename("bukti.pdf");
        ShadowActivity.IntentForResult save = download();
        assertEquals("bukti.pdf", save.intent.getStringExtra(Intent.EXTRA_TITLE));
        // Cancelling writes nothing and shows no toast, but the pending data is still cleared.
        shadowOf(main).receiveResult(save.intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(main.pendingSaveData);
    }

    @Test
    public void otherDownloadsGoToTheBrowser() {
        // A URL that is not a data URL is not saved. It opens in a browser, chosen through a
        // selector with the app-browser category.
        downloads.onDownloadStart("https://portal.example/f.zip", "ua", "", "application/zip", 4);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("https://portal.example/f.zip"), browser.getData());
        assertTrue(browser.getSelector().hasCategory(Intent.CATEGORY_APP_BROWSER));
    }

    @Test
    public void finishedPrintCallsThePage() {
        // doPrint hands a job to the print service. Finishing that job's adapter reaches the
        // WebView adapter's onFinish and then calls the page's window.__PRINTCB.
        bridge.doPrint();
        assertEquals("Sipoyatone Document", RecordingPrintManager.jobName);
        RecordingPrintManager.adapter.onFinish();
        assertTrue(PrintableWebView.documentFinished);
        assertEquals("window.__PRINTCB()", shadowOf(main.webView).getLastEvaluatedJavascript());
    }

    // A minimal request in which only the URL and the main-frame flag vary.
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void onlyPortalAndFileLinksStayInTheWebView() {
        assertFalse(client.shouldOverrideUrlLoading(main.webView, request("https://PORTAL.example/akun", true)));
        assertFalse(client.shouldOverrideUrlLoading(main.webView, request("file:///android_asset/error.html", true)));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Another host, plain http on the portal host, and a subdomain each leave the WebView: the
        // method returns true and an ACTION_VIEW intent opens the URL.
        for (String url : new String[]{"https://other.example/x", "http://portal.example/", "https://sub.portal.example/"}) {
            assertTrue(client.shouldOverrideUrlLoading(main.webView, request(url, true)));
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(url), view.getData());
        }
    }

    static final WebResourceError OFFLINE = new WebResourceError() {
        public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
        public CharSequence getDescription() { return "offline"; }
    };

    @Test
    public void mainFrameErrorShowsTheErrorPageAndReloadGoesHome() {
        // An error on a subresource such as an image is ignored, so the last loaded URL is still
        // the dashboard.
        client.onReceivedError(main.webView, request("https://portal.example/img.png", false), OFFLINE);
        assertEquals("https://portal.example/dashboard", shadowOf(main.webView).getLastLoadedUrl());
        client.onReceivedError(main.webView, request("https://portal.example/akun", true), OFFLINE);
        assertEquals("file:///android_asset/error.html", shadowOf(main.webView).getLastLoadedUrl());
        // reload from the error page loads the dashboard again rather than error.html.
        bridge.reload();
        assertEquals("https://portal.example/dashboard", shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test
    public void backWalksHistoryThenFinishes() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With history, back steps back once and keeps the activity. Without history, back
        // finishes it. Both times onKeyDown reports the key as handled.
        shadowOf(main.webView).setCanGoBack(true);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(main.webView).getGoBackInvocations());
        assertFalse(main.isFinishing());
        shadowOf(main.webView).setCanGoBack(false);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
    }
}
