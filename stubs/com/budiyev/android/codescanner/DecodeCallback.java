package com.budiyev.android.codescanner;

import com.google.zxing.Result;

/**
 * Stand-in for the code-scanner library (com.budiyev.android:code-scanner, not served here):
 * receives a decoded code.
 */
public interface DecodeCallback {
    void onDecoded(Result result);
}
