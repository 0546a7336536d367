package compat;

import androidx.core.view.WindowInsetsCompat;

/**
 * The window insets handed to an ApplyInsetsListener.
 */
public final class WindowInsetsHolder {
    public final InsetsImpl impl;

    /**
     * Each holder wraps the given insets in its own new InsetsImpl.
     */
    public WindowInsetsHolder(WindowInsetsCompat insets) {
        this.impl = new InsetsImpl(insets);
    }
}
