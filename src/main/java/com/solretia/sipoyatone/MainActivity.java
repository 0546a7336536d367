/*
 * Hosts one WebView with JavaScript, DOM storage, geolocation and a JS bridge named _JSAPI, themed
 * light or dark from a stored flag. onActivityResult serves requests by code: 10101 and 10102
 * answer a pending filePathCallback with a picked file or a camera photo, 141414 writes
 * pendingSaveData to the returned Uri, and 81921 passes a returned "result" string to
 * window.__QRCB. Permission results 4119 and 4129 settle the pending geolocation and camera flows.
 * Back walks the WebView history before finishing.
 */
package com.solretia.sipoyatone;

import compat.InsetsController;
import compat.InsetsHelper;
import compat.SplashHelper;

import webcompat.ForceDarkHelper;

import callbacks.ActivityCallback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.activity.result.contract.ActivityResultContracts;

import app.web.ActivityTask;
import app.web.ChromeClient;
import app.web.DownloadHandler;
import app.web.ErrorAwareWebViewClient;
import app.web.JsBridge;

import app.widget.InsetsListener;

import base.BaseActivity;
import base.ThemeHelper;

import content.ContextColors;

import tasks.ScriptTask;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Objects;

public class MainActivity extends BaseActivity {
    public static String qrResultPrefix = "sptqr::";
    public static String scanQrCallback;
    public WebView webView;
    public SharedPreferences prefs;
    public boolean darkMode = false;
    /**
     * Every path below that answers it sets it to null afterwards, so it is answered only once.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ActivityResultLauncher activityLauncher;

    /**
     * Holds a data-URL-style string until the 141414 result arrives, and is cleared whether or not
     * the save succeeds.
     */
    public String pendingSaveData = null;
    public String downloadFilename = null;
    public String savedUri = null;

    /**
     * Uri string of the placeholder image the camera writes into; null when no capture is pending.
     */
    public String cameraImageUri = null;
    /**
     * Geolocation
     **/
    public GeolocationPermissions.Callback geoCallback = null;
    /**
     * Paired with geoCallback: the origin to answer when the 4119 result arrives, reset to empty
     * afterwards.
     */
    public String geoOrigin = "";

    /**
     * Camera Selection Launch
     **/
    @SuppressLint({"QueryPermissionsNeeded", "SimpleDateFormat"})
    public final void launchCamera(boolean launch) {
        // Reserves a MediaStore entry by inserting a 1x1 bitmap titled with a yyyyMMdd-HHmmss
        // timestamp (8 digits, a hyphen, 6 digits), then asks the camera to write its photo to
        // that Uri; the result comes back under 10102.
        if (launch) {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            String timestamp = (String) DateFormat.format("yyyyMMdd-HHmmss", Calendar.getInstance().getTime());
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            cameraImageUri = MediaStore.Images.Media.insertImage(
                    getContentResolver(),
                    bitmap,
                    "Sipoya-" + timestamp,
                    null
            );
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(cameraImageUri));
            startActivityForResult(cameraIntent, 10102);
        } else {
            // When the camera is refused, a pending callback receives null, meaning no file was
            // chosen.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }

    }

    /**
     * Activity Result Handler
     **/
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10101) {
            if (filePathCallback == null) {
                return;
            }
            // Only the data string is used, so at most one Uri is passed, and a cancel or a
            // missing string passes null.
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                Uri[] results = null;
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
                filePathCallback.onReceiveValue(results);
            } else {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
            return;
        } else if (requestCode == 10102) {
            // On success the placeholder entry is kept and its Uri handed over; any other outcome
            // deletes it, so no empty 1x1 image is left behind.
            if (filePathCallback != null && resultCode == RESULT_OK && cameraImageUri != null) {
                Uri[] results = new Uri[]{Uri.parse(cameraImageUri)};
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
                cameraImageUri = null;
            } else {
                if (cameraImageUri != null) {
                    getContentResolver().delete(Uri.parse(cameraImageUri), null, null);
                    cameraImageUri = null;
                }
            }
            // After a failed capture the callback is still set, so the page receives null rather
            // than waiting.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        } else if (requestCode == 141414) {
            if (pendingSaveData == null) {
                return;
            }
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                // Only the part after the first comma is saved: Base64-decoded when the header says
                // ";base64", so "data:application/pdf;base64,QUJD" gives the bytes of "ABC", else
                // percent-decoded text, so "data:text/plain,Halo%20dunia" gives "Halo dunia".
                String header = pendingSaveData.substring(0, pendingSaveData.indexOf(",") + 1);
                // Without a comma indexOf returns -1, so header is empty and payload is the whole
                // string, which is then percent-decoded as text.
                String payload = pendingSaveData.substring(pendingSaveData.indexOf(",") + 1);
                byte[] pdfBytes = header.contains(";base64") ? Base64.decode(payload, Base64.DEFAULT) : Uri.decode(payload).getBytes(StandardCharsets.UTF_8);
                // A null Uri makes requireNonNull throw, and the catch shows the failure toast, as
                // it does for any write error.
                try (OutputStream output = getContentResolver().openOutputStream(Objects.requireNonNull(uri))) {
                    if (output != null) {
                        output.write(pdfBytes);
                        output.flush();
                    }
                    Toast.makeText(MainActivity.this, "File sudah tersimpan", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "File gagal disimpan", Toast.LENGTH_SHORT).show();
                }
            }
            pendingSaveData = null;
            return;
        } else if (requestCode == 81921) {
            if (resultCode == RESULT_OK) {
                String content = data.getStringExtra("result");
                if (content != null) {
                    // Single quotes and backslashes are removed and line breaks escaped so the value
                    // fits inside the single-quoted JS string. For example, it's becomes its.
                    content = content.replaceAll("'", "").replaceAll("\\\\", "").replace("\r", "\\r").replace("\n", "\\n");
                    String script = "window.__QRCB('" + content + "')";
                    runOnUiThread(new ScriptTask(this, 2, script));
                }
            }
        }
        // Reached for 10102, 81921 and unknown codes; 10101 and 141414 return before this line.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On Create Method
     **/
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is chosen from the stored flag before super.onCreate and setContentView, so
        // the layout inflates with it.
        prefs = getSharedPreferences("sipoya", MODE_PRIVATE);
        darkMode = prefs.getBoolean("darkmode", false);
        setNightTheme(darkMode);

        super.onCreate(savedInstanceState);

        // === EDGE TO EDGE ===
        EdgeToEdge.enable(this);
        setContentView(2131427356);
        // With darkMode true this is applyStatusBarStyle(false), which selects night mode and the
        // dark colour and ends with setNightTheme(true) again.
        applyStatusBarStyle(!darkMode);

        View i = findViewById(R.id.iroot);
        InsetsListener insetsListener = new InsetsListener(1);
        InsetsHelper.setOnApplyWindowInsetsListener(i, insetsListener);

        // Results from launches made through activityLauncher go to ActivityCallback, while the
        // request-code results go to onActivityResult.
        activityLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        new ActivityCallback(this)
                );

        webView = findViewById(R.id.webview);
        // Transparent, so the root background set in applyStatusBarStyle shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setUserAgentString("Sipoyatone/1.0.8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setOffscreenPreRaster(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ForceDarkHelper.apply(webSettings);
        }
        // Geolocation
        webSettings.setGeolocationEnabled(true);

        // Javascript Interface Bridge
        webView.addJavascriptInterface(new JsBridge(this, this), "_JSAPI");

        webView.setWebViewClient(new ErrorAwareWebViewClient(this));
        webView.setWebChromeClient(new ChromeClient(this));
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setDownloadListener(new DownloadHandler(this));
        // onCreate already runs on the UI thread, so runOnUiThread runs ActivityTask at once
        // instead of queuing it.
        runOnUiThread(new ActivityTask(this, 0));
    }

    /**
     * Permission request result
     **/
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 4119) {
            // An empty grantResults, as with a cancelled request, counts as denied.
            boolean g = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (geoCallback != null) {
                // The false argument keeps the decision from being retained, so the origin is
                // asked again later.
                geoCallback.invoke(geoOrigin, g, false);
                geoOrigin = "";
                geoCallback = null;
            }
        } else if (requestCode == 4129) {
            boolean g = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // A grant starts the capture, and a denial answers the pending callback with null
            // through launchCamera(false).
            launchCamera(g);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Handle Back Navigation
     **/
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one page back while there is history and otherwise finishes; either way the
        // key is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void setNightTheme(boolean dm) {
        if (dm) {
            // getSplashScreen exists only from API 31, which is why the version is checked; older
            // devices only get the theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                SplashHelper.keepOnScreen(getSplashScreen());
            }
            setTheme(2131755585);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                SplashHelper.release(getSplashScreen());
            }
            setTheme(2131755566);
        }
    }

    /**
     * Sets night mode, the status bar colour, the bar appearance and the root background from one
     * of two colour resources, then applies the theme again through setNightTheme(!isLightMode).
     */
    public final void applyStatusBarStyle(boolean isLightMode) {
        // isLightMode = true → teks hitam
        // isLightMode = false → teks putih

        Window window = getWindow();

        if (isLightMode) {
            ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);

            // While Bar
            window.setStatusBarColor(ContextColors.getColor(this, 2131034864));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController controller = window.getDecorView().getWindowInsetsController();
                // requireNonNull makes a null controller fail at once with NullPointerException.
                InsetsController.setLightAppearance(Objects.requireNonNull(controller));
            }

            View rootView = findViewById(android.R.id.content).getRootView();
            rootView.setBackgroundResource(2131034864);
        } else {
            ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            // Dark Bar
            window.setStatusBarColor(ContextColors.getColor(this, 2131034865));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController controller = window.getDecorView().getWindowInsetsController();
                InsetsController.setDarkAppearance(Objects.requireNonNull(controller));
            }

            View rootView = findViewById(android.R.id.content).getRootView();
            rootView.setBackgroundResource(2131034865);
        }

        setNightTheme(!isLightMode);
    }
}
