/*
 * Sets a view's padding from its window insets according to the mode given at construction. Mode 1
 * pads each side by the sum of two inset sets, and every other mode sets all padding to zero. The
 * insets are returned as received.
 */
package app.widget;

import compat.ApplyInsetsListener;
import compat.InsetsImpl;
import compat.WindowInsetsHolder;

import android.view.View;

import com.solretia.sipoyatone.MainActivity;
import com.solretia.sipoyatone.QrActivity;

import graphics.InsetValues;

public final class InsetsListener implements InsetsAware, ApplyInsetsListener {
    public final int mode;

    public InsetsListener(int mode) {
        this.mode = mode;
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        switch (mode) {
            case 1: {
                String str = MainActivity.qrResultPrefix;
                InsetsImpl impl = insets.impl;
                InsetValues systemBarsInsets = impl.getInsets(7);
                InsetValues imeInsets = impl.getInsets(8);
                // Each side is the sum of the two sets, so a top of 24 in systemBarsInsets and 0
                // in imeInsets gives a top padding of 24.
                view.setPadding(
                        systemBarsInsets.left + imeInsets.left,
                        systemBarsInsets.top + imeInsets.top,
                        systemBarsInsets.right + imeInsets.right,
                        systemBarsInsets.bottom + imeInsets.bottom);
                return insets;
            }
            default: {
                int defaultMode = QrActivity.DEFAULT_MODE;
                insets.impl.getInsets(7);
                // QrActivity passes mode 2, so its root ends up here with zero padding.
                view.setPadding(0, 0, 0, 0);
                return insets;
            }
        }
    }
}
