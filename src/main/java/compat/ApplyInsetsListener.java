package compat;

import android.view.View;

/**
 * Receives a view's window insets; see InsetsHelper.
 */
public interface ApplyInsetsListener {
    /**
     * Returns the insets to pass on. InsetsHelper hands them back to the view system.
     */
    WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets);
}
