/*
 * Robolectric tests that a dark theme chosen by the page is stored under darkmode in the sipoya
 * preferences and applied. They also check that a stored choice is applied at start-up to the
 * night mode, the status bar color and the activity's theme.
 */
package com.solretia.sipoyatone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.web.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    static final int DARK_BAR = 2131034865;

    @Test
    public void pageSwitchesToDarkAndItIsStored() {
        MainActivity main = MainActivityTest.start();
        ((JsBridge) shadowOf(main.webView).getJavascriptInterface("_JSAPI")).setTheme(true);
        assertTrue(main.getSharedPreferences("sipoya", Context.MODE_PRIVATE).getBoolean("darkmode", false));
        assertEquals(main.getColor(DARK_BAR), main.getWindow().getStatusBarColor());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void darkStartUsesTheDarkTheme() {
        // commit writes synchronously, so the value is in place before start() builds the activity
        // that reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("sipoya", Context.MODE_PRIVATE)
                .edit().putBoolean("darkmode", true).commit();
        MainActivity main = MainActivityTest.start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(main.getColor(DARK_BAR), main.getWindow().getStatusBarColor());
        // The theme the activity ends with is the dark one (2131755585), whose bars are dark.
        TypedValue bar = new TypedValue();
        // Resolving the theme's statusBarColor checks the theme itself, not only the color the
        // window was given.
        main.getTheme().resolveAttribute(android.R.attr.statusBarColor, bar, true);
        assertEquals(main.getColor(DARK_BAR), bar.data);
    }
}
