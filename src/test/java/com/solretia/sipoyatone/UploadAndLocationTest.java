/*
 * Robolectric tests of MainActivity's WebChromeClient, covering file uploads through a chooser
 * dialog, the document picker or the camera. They also cover the page's location prompts, each
 * answered only once the permission is settled. Answers are recorded in lists, so a test can check
 * both the value and that exactly one answer arrived.
 */
package com.solretia.sipoyatone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadAndLocationTest {
    final MainActivity main = MainActivityTest.start();
    final WebChromeClient chrome = shadowOf(main.webView).getWebChromeClient();
    /** What the page's file callback received, one entry per answer. */
    final List<Uri[]> answers = new ArrayList<>();

    static WebChromeClient.FileChooserParams accepting(String type) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{type}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    Dialog chooseImage() {
        // An image accept type makes the client show its own chooser dialog first.
        chrome.onShowFileChooser(main.webView, answers::add, accepting("image/*"));
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        return chooser;
    }

    @Test
    public void pickedFileReachesThePage() {
        chooseImage().findViewById(R.id.chooser_btn_file).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The file button starts a chooser intent under request code 10101, and the content intent
        // it wraps carries the page's accept type.
        assertEquals(10101, picker.requestCode);
        Intent content = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", content.getType());

        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/7")));
        // A single picked URI comes back as a one-element array.
        assertArrayEquals(new Uri[]{Uri.parse("content://docs/7")}, answers.get(0));
    }

    @Test
    public void otherTypesGoStraightToThePicker() {
        // Any other accept type, such as PDF, skips the dialog and starts the picker at once.
        chrome.onShowFileChooser(main.webView, answers::add, accepting("application/pdf"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(10101, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void cancelledChooserAnswersNull() {
        chooseImage().cancel();
        // A dialog's cancel reaches its listener through a posted message, so the main looper must
        // run before the answer exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    ShadowActivity.IntentForResult takePhoto() {
        // Granting the permission first lets the camera button start a capture directly instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chooseImage().findViewById(R.id.chooser_btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10102, camera.requestCode);
        // The capture intent carries an EXTRA_OUTPUT placeholder URI for the camera to write into.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        return camera;
    }

    @Test
    public void photoReachesThePage() {
        ShadowActivity.IntentForResult camera = takePhoto();
        Uri placeholder = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera returns no data intent, so the page is answered with the placeholder URI
        // itself.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{placeholder}, answers.get(0));
    }

    @Test
    public void failedCaptureDeletesThePlaceholder() {
        ShadowActivity.IntentForResult camera = takePhoto();
        Uri placeholder = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A cancelled capture deletes the placeholder through the content resolver, and the page
        // gets null.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(main.getContentResolver()).getDeletedUris().contains(placeholder));
        assertNull(answers.get(0));
    }

    @Test
    public void deniedCameraAnswersNull() {
        chooseImage().findViewById(R.id.chooser_btn_camera).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The denial arrives under request code 4129 and yields exactly one null answer.
        main.onRequestPermissionsResult(4129, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    final List<String> prompts = new ArrayList<>();

    void prompt(String origin) {
        // Each answer is recorded as the origin, allow and retain values joined by spaces.
        chrome.onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> prompts.add(o + " " + allow + " " + retain));
    }

    @Test
    public void locationPromptIsAnsweredAfterTheGrant() {
        prompt("https://portal.example");
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(4119, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Nothing is answered before the grant; the prompt waits on request code 4119 for fine
        // location.
        assertTrue(prompts.isEmpty());
        main.onRequestPermissionsResult(4119, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once granted, the answer is allow true and retain false.
        assertEquals(List.of("https://portal.example true false"), prompts);
    }

    @Test
    public void secondPromptDeniesThePendingOne() {
        prompt("https://a.example");
        // A new prompt while another is waiting denies the waiting one with allow and retain both
        // false.
        prompt("https://portal.example");
        assertEquals("https://a.example false false", prompts.get(0));
    }
}
