/*
 * Wraps AndroidX window insets so that a listener can read the per-side pixel sizes of one inset
 * type as a plain InsetValues.
 */
package compat;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import graphics.InsetValues;

public final class InsetsImpl {
    public final WindowInsetsCompat insets;

    public InsetsImpl(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    /** The insets of the given WindowInsetsCompat.Type mask (7 system bars, 8 IME). */
    public InsetValues getInsets(int typeMask) {
        Insets values = insets.getInsets(typeMask);
        // The values are copied side by side in the left, top, right, bottom order that
        // InsetValues' constructor takes.
        return new InsetValues(values.left, values.top, values.right, values.bottom);
    }
}
