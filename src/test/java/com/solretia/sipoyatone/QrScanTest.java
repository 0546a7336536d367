/*
 * Robolectric tests of the QR path. The page's scanQr starts QrActivity, camera preview frames
 * carrying a generated QR code are decoded, and the text returns to MainActivity. MainActivity
 * passes it to window.__QRCB with quotes and backslashes removed and line breaks escaped. Blank
 * frames, leaving without camera permission, and releasing the camera on pause are also covered.
 */
package com.solretia.sipoyatone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import app.web.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    /** A 640x480 NV21 preview frame, blank or showing a QR code of the text. */
    static byte[] frame(String text) throws Exception {
        // NV21 is a full 640x480 luma plane followed by half as many chroma bytes: 307200 + 153600
        // = 460800. Filling every byte with 255 gives a white picture.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    // Only the luma plane is drawn on. The 400x400 code covers x 120 to 519 and y
                    // 40 to 439, so it is centred with 120 columns on each side and 40 rows above
                    // and below.
                    frame[(y + 40) * 640 + x + 120] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return frame;
    }

    static Intent scanFromPage(MainActivity main) {
        ((JsBridge) shadowOf(main.webView).getJavascriptInterface("_JSAPI")).scanQr("onCode");
        // scanQr starts QrActivity for a result under request code 81921.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(81921, started.requestCode);
        assertEquals(QrActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    static ActivityController<QrActivity> scanner(Intent intent, boolean cameraGranted) {
        if (cameraGranted) {
            // The grant must come before setup, because the activity builds its scanner during
            // start-up. Without the grant, scanner stays null, as the back test shows.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        return Robolectric.buildActivity(QrActivity.class, intent).setup();
    }

    static QrActivity startScanner(Intent intent, boolean cameraGranted) {
        return scanner(intent, cameraGranted).get();
    }

    static void showCamera(QrActivity qr, byte[] frame) {
        Camera camera = qr.scanner.decoderHolder.camera;
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void scannedCodeReachesThePage() throws Exception {
        MainActivity main = MainActivityTest.start();
        Intent intent = scanFromPage(main);
        QrActivity qr = startScanner(intent, true);
        showCamera(qr, frame("TIKET-42 it's a\\b"));

        assertTrue(qr.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        Intent result = shadowOf(qr).getResultIntent();
        assertEquals("TIKET-42 it's a\\b", result.getStringExtra("result"));

        // The scanner's own result intent goes back to MainActivity. The apostrophe and the
        // backslash of TIKET-42 it's a\b are both missing from the expected script.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, result);
        // Quotes and backslashes are stripped to fit the single-quoted script.
        assertEquals("window.__QRCB('TIKET-42 its ab')", shadowOf(main.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void multiLineCodeStaysOneScriptString() {
        MainActivity main = MainActivityTest.start();
        Intent intent = scanFromPage(main);
        // A CR LF inside the text becomes the two-character escapes \r and \n in the script, so
        // the string literal stays on one line.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("result", "BEGIN:VCARD\r\nFN:Ana"));
        assertEquals("window.__QRCB('BEGIN:VCARD\\r\\nFN:Ana')", shadowOf(main.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void frameWithoutCodeKeepsScanning() throws Exception {
        QrActivity qr = startScanner(new Intent(), true);
        // A frame with no code leaves the scanner running, and the next frame that has a code
        // still ends the activity with that text.
        showCamera(qr, frame(null));
        assertFalse(qr.isFinishing());
        showCamera(qr, frame("second"));
        assertEquals("second", shadowOf(qr).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void backCancelsEvenWithoutCameraPermission() {
        QrActivity qr = startScanner(new Intent(), false);
        assertNull(qr.scanner);
        // Back works even without a scanner. It finishes with result code 0, which is
        // RESULT_CANCELED, and an empty result string.
        qr.findViewById(R.id.btn_back).performClick();
        assertTrue(qr.isFinishing());
        assertEquals(0, shadowOf(qr).getResultCode());
        assertEquals("", shadowOf(qr).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void pauseReleasesTheCameraAndResumeReopensIt() {
        ActivityController<QrActivity> controller = scanner(new Intent(), true);
        QrActivity qr = controller.get();
        Camera first = qr.scanner.decoderHolder.camera;
        // Pausing releases the camera and marks the scanner uninitialised. Resuming opens a camera
        // again, read afresh from the holder, which is then previewing.
        controller.pause();
        assertFalse(qr.scanner.initialized);
        assertTrue(shadowOf(first).isReleased());
        controller.resume();
        assertTrue(shadowOf(qr.scanner.decoderHolder.camera).isPreviewing());
    }
}
