package compat;

import android.window.SplashScreen;
import android.window.SplashScreenView;

/**
 * The platform splash screen (API 31+).
 */
public final class SplashHelper {
    private SplashHelper() {
    }

    /** The app takes over the splash screen's exit: it stays on screen until the app removes it. */
    public static void keepOnScreen(SplashScreen splashScreen) {
        // The view is removed as soon as the exit begins, so no exit animation plays.
        splashScreen.setOnExitAnimationListener(SplashScreenView::remove);
    }

    /** The system removes the splash screen itself again. */
    public static void release(SplashScreen splashScreen) {
        // Later exits fall back to the system's own handling.
        splashScreen.clearOnExitAnimationListener();
    }
}
