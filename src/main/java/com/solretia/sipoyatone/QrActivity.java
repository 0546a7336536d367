/*
 * Shows a camera scanner once the CAMERA permission is granted, either directly in onCreate or
 * after request 4129 succeeds. startScanner builds a ScannerController on the scanner view and
 * routes its results to an ActivityCallback. onResume starts the preview, and onPause stops it and
 * releases resources. Without the permission no controller exists, so both lifecycle methods skip
 * it.
 */
package com.solretia.sipoyatone;

import compat.InsetsHelper;

import callbacks.ActivityCallback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;

import app.web.QrButtonListener;

import app.widget.InsetsListener;

import com.budiyev.android.codescanner.CodeScannerView;

import base.BaseActivity;

import scanner.DecoderHolder;
import scanner.ScannerController;

import content.PermissionChecks;

import permission.PermissionRequester;

public class QrActivity extends BaseActivity {
    public static final int DEFAULT_MODE;
    public ScannerController scanner = null;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // === EDGE TO EDGE ===
        EdgeToEdge.enable(this);
        setContentView(2131427357);


        View i = findViewById(R.id.iroot);
        InsetsListener insetsListener = new InsetsListener(2);
        // Mode 2 sets all padding of the root to zero.
        InsetsHelper.setOnApplyWindowInsetsListener(i, insetsListener);


        if (PermissionChecks.check(QrActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequester.request(QrActivity.this, new String[]{Manifest.permission.CAMERA}, 4129);

        } else {
            startScanner();
        }

        Button abt = findViewById(R.id.btn_back);
        abt.setOnClickListener(new QrButtonListener(this, 0));
    }


    public final void startScanner() {
        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        ScannerController controller = new ScannerController(this, scannerView);
        this.scanner = controller;
        ActivityCallback callback = new ActivityCallback(this);
        // Route scan results here, also to a decoder that is already running
        synchronized (controller.initializeLock) {
            controller.decodeCallback = callback;
            if (controller.initialized) {
                DecoderHolder holder = controller.decoderHolder;
                if (holder != null) {
                    holder.decoder.callback = callback;
                }
            }
        }
        scannerView.setOnClickListener(new QrButtonListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Start camera preview
        if (scanner != null) scanner.startPreview();

    }

    @Override
    public final void onPause() {
        ScannerController scanner = this.scanner;
        if (scanner != null && scanner.initialized) {
            // Only an active preview has its surface callback removed and is stopped, while
            // resources are released whenever the controller is initialized.
            if (scanner.previewActive && scanner.initialized && scanner.previewActive) {
                scanner.surfaceHolder.removeCallback(scanner.surfaceCallback);
                scanner.stopPreviewInternal(false);
            }
            scanner.releaseResourcesInternal();
        }
        super.onPause();
    }


    @SuppressLint("MissingSuperCall")
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 4129) {
            // An empty result, as with a cancelled request, leaves the scanner unstarted.
            boolean g = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (g) startScanner();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
