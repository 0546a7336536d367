package scanner;

import android.hardware.Camera;

/**
 * Stand-in for the code-scanner library (not served here): the open camera and the decoder its
 * preview frames go to.
 */
public final class DecoderHolder {
    public final Camera camera;
    public final Decoder decoder;

    public DecoderHolder(Camera camera, Decoder decoder) {
        this.camera = camera;
        this.decoder = decoder;
    }
}
