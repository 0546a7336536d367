package app.widget;

/**
 * Marks the app's window-insets listeners.
 */
public interface InsetsAware {
}
