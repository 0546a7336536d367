package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Stand-in for the code-scanner library's view (com.budiyev.android:code-scanner, not served
 * here): a frame holding the surface the camera preview is shown on.
 */
public final class CodeScannerView extends FrameLayout {
    public final SurfaceView previewView;

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewView = new SurfaceView(context);
        // Unlike the library view, no viewfinder overlay is added.
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
