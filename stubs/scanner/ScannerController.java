package scanner;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;

import java.io.IOException;

/**
 * Stand-in for the code-scanner library's scanner (com.budiyev.android:code-scanner, not served
 * here): opens the camera, shows its preview on the view's surface and decodes the preview frames.
 */
public final class ScannerController {
    public final Object initializeLock = new Object();
    public final SurfaceHolder surfaceHolder;
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (previewActive) {
                startPreview();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        // Empty, unlike the library, which stops the preview here.
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    };
    public DecodeCallback decodeCallback;
    public DecoderHolder decoderHolder;
    public boolean initialized;
    public boolean previewActive;

    public ScannerController(Context context, CodeScannerView view) {
        this.surfaceHolder = view.previewView.getHolder();
    }

    /** Opens the camera when needed and (re)starts its preview, each frame going to the decoder. */
    public void startPreview() {
        synchronized (initializeLock) {
            if (!initialized) {
                // Opened here on the calling thread; the library opens it on a background thread.
                decoderHolder = new DecoderHolder(Camera.open(), new Decoder(decodeCallback));
                initialized = true;
            }
        }
        surfaceHolder.addCallback(surfaceCallback);
        Camera camera = decoderHolder.camera;
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            // The surface is not there yet; surfaceCreated starts the preview again on it.
        }
        camera.setPreviewCallback(decoderHolder.decoder);
        camera.startPreview();
        previewActive = true;
    }

    /** Stops the preview and its frames; the stand-in stops the same way whoever asks. */
    public void stopPreviewInternal(boolean internal) {
        decoderHolder.camera.setPreviewCallback(null);
        decoderHolder.camera.stopPreview();
        previewActive = false;
    }

    /** Closes the camera; the next startPreview opens it again. */
    public void releaseResourcesInternal() {
        synchronized (initializeLock) {
            decoderHolder.camera.release();
            decoderHolder = null;
            initialized = false;
            previewActive = false;
        }
    }
}
