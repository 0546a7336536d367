package scanner;

import android.hardware.Camera;

import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the code-scanner library's decoder (not served here): reads a QR code from each
 * camera preview frame with ZXing and hands the first one found to the callback.
 */
public final class Decoder implements Camera.PreviewCallback {
    public DecodeCallback callback;
    private final MultiFormatReader reader = new MultiFormatReader();

    public Decoder(DecodeCallback callback) {
        this.callback = callback;
        // QR only, unlike the library, which by default reads all formats.
        reader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, List.of(BarcodeFormat.QR_CODE)));
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Decodes the whole frame; the library decodes only the viewfinder area.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                frame, size.width, size.height, 0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No code in this frame: the next one is tried.
            return;
        } finally {
            reader.reset();
        }
        // One code per scan: frames stop coming until the preview is started again.
        camera.setPreviewCallback(null);
        if (callback != null) {
            callback.onDecoded(result);
        }
    }
}
