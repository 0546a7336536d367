/*
 * Resolves a color resource to its color int through ContextCompat, which works on every API
 * level.
 */
package content;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ContextColors {
    private ContextColors() {
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
