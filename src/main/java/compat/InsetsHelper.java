package compat;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class InsetsHelper {
    private InsetsHelper() {
    }

    /** The listener sees the view's window insets each time they are applied. */
    public static void setOnApplyWindowInsetsListener(View view, ApplyInsetsListener listener) {
        // The insets are wrapped anew on each call. The returned holder is unwrapped back to a
        // WindowInsetsCompat.
        ViewCompat.setOnApplyWindowInsetsListener(view,
                (v, insets) -> listener.onApplyWindowInsets(v, new WindowInsetsHolder(insets)).impl.insets);
    }
}
