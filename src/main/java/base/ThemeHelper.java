package base;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Static wrapper only. The private constructor blocks instances.
 */
public final class ThemeHelper {
    private ThemeHelper() {
    }

    /** Sets the app-wide night mode (AppCompatDelegate.MODE_NIGHT_*). */
    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
