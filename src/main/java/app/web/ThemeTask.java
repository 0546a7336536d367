package app.web;

import com.solretia.sipoyatone.MainActivity;

/**
 * Applies a theme choice from the page: stores it and recolors the status bar.
 */
public final class ThemeTask implements Runnable {
    public final JsBridge bridge;
    public final boolean dark;

    public ThemeTask(JsBridge jsBridge, boolean dark) {
        this.bridge = jsBridge;
        this.dark = dark;
    }

    @Override
    public final void run() {
        // Stored for the next start, then applied the way onCreate applies it.
        MainActivity mainActivity = this.bridge.activity;
        mainActivity.prefs.edit().putBoolean("darkmode", dark).apply();
        mainActivity.darkMode = dark;
        // The argument is the light flag, so it is the inverse of dark.
        mainActivity.applyStatusBarStyle(!dark);
    }
}
