/*
 * Handles the WebView's geolocation prompts and file chooser requests for MainActivity. Pending
 * callbacks are kept in the activity's geoCallback, geoOrigin and filePathCallback fields so that
 * permission and activity results can answer them later. Image uploads show a bottom sheet whose
 * listeners open the camera or a file picker; other types go straight to a document picker.
 */
package app.web;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solretia.sipoyatone.MainActivity;
import com.solretia.sipoyatone.R;

import java.util.Objects;

import content.PermissionChecks;

import permission.PermissionRequester;

public final class ChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public ChromeClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        // Only one geolocation request is held at a time, so a still-pending earlier callback is
        // denied before the new one replaces it.
        GeolocationPermissions.Callback callback2 = this.activity.geoCallback;
        if (callback2 != null) {
            callback2.invoke(this.activity.geoOrigin, false, false);
        }
        this.activity.geoOrigin = str;
        this.activity.geoCallback = callback;
        String str2 = "SIGNGOOGLE";
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        // Without fine location, the origin and callback stay stored on the activity while the
        // permission is requested with code 4119, to be answered when the result arrives.
        if (PermissionChecks.check(mainActivity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            PermissionRequester.request(mainActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 4119);
            Log.d(str2, "Not Granted");
            return;
        }
        Log.d(str2, "Is Granted");
        // The stored pair is cleared because this request is answered now, so a later prompt won't
        // deny it a second time.
        this.activity.geoOrigin = "";
        this.activity.geoCallback = null;
        callback.invoke(str, true, false);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        boolean isEmpty;
        final MainActivity mainActivity = this.activity;
        // The WebView needs every chooser callback to be answered. An unanswered one therefore
        // gets null, meaning nothing was chosen, before it is replaced.
        if (mainActivity.filePathCallback != null) {
            mainActivity.filePathCallback.onReceiveValue(null);
        }
        mainActivity.filePathCallback = valueCallback;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes.length <= 0) {
            isEmpty = true;
        } else {
            isEmpty = acceptTypes[0].isEmpty();
        }
        String str = isEmpty ? "*/*" : acceptTypes[0];
        // Images may come from the camera or a file, so let the user choose
        if (str.startsWith("image/")) {
            // This is the fallback style; if the theme defines the queried attribute, its resource
            // ID is used instead.
            int i = 2131755557;
            TypedValue typedValue = new TypedValue();
            if (mainActivity.getTheme().resolveAttribute(2130903170, typedValue, true)) {
                i = typedValue.resourceId;
            }
            final BottomSheetDialog chooserDialog = new BottomSheetDialog(mainActivity, i);
            chooserDialog.setContentView(2131427393);
            View findViewById = chooserDialog.findViewById(R.id.chooser_btn_camera);
            // requireNonNull throws if the inflated layout lacks either chooser button.
            Objects.requireNonNull(findViewById);
            findViewById.setOnClickListener(new CameraPermissionListener(mainActivity, chooserDialog));
            View findViewById2 = chooserDialog.findViewById(R.id.chooser_btn_file);
            Objects.requireNonNull(findViewById2);
            findViewById2.setOnClickListener(new FileChooserClickListener(mainActivity, str, chooserDialog));
            chooserDialog.setCancelable(true);
            chooserDialog.setCanceledOnTouchOutside(true);
            // Cancelling the sheet answers the pending callback with null, so the page is not left
            // waiting.
            chooserDialog.setOnCancelListener(new FileChooserCancelListener(mainActivity));
            chooserDialog.show();
        } else {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType(str);
            mainActivity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 10101);
        }
        // Returning true tells the WebView that the app shows the chooser and will answer
        // valueCallback itself.
        return true;
    }
}
