package compat;

import android.view.View;

import java.util.WeakHashMap;

/**
 * State kept per view by the view helpers; the activities only read it.
 */
public final class ViewStates {
    public static final WeakHashMap<View, Object> tags = new WeakHashMap<>();

    private ViewStates() {
    }
}
