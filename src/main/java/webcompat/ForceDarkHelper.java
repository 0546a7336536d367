package webcompat;

import android.webkit.WebSettings;

public final class ForceDarkHelper {
    private ForceDarkHelper() {
    }

    /** API 33+: lets the WebView darken pages that have no dark style when the app's theme is dark. */
    public static void apply(WebSettings settings) {
        settings.setAlgorithmicDarkeningAllowed(true);
    }
}
