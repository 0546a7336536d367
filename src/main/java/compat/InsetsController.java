package compat;

import android.view.WindowInsetsController;

/**
 * Status-bar appearance (API 30+): dark icons on a light bar, or light icons on a dark bar.
 */
public final class InsetsController {
    private InsetsController() {
    }

    public static void setLightAppearance(WindowInsetsController controller) {
        // The mask limits the change to the light-status-bars flag. A value equal to the mask sets
        // it.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setDarkAppearance(WindowInsetsController controller) {
        // A value of 0 under the same mask clears the flag.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
