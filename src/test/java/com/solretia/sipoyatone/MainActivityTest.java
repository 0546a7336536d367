/*
 * Starts MainActivity the way the launcher does and checks its starting state. The other test
 * classes reuse start() to get a running activity.
 */
package com.solretia.sipoyatone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static MainActivity start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() drives the activity through create, start and resume, so the WebView has been
        // given its first URL before the caller looks at it.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void opensThePortalWithTheBridge() {
        MainActivity activity = start();
        System.out.println("MainActivity loaded " + shadowOf(activity.webView).getLastLoadedUrl()
                + ", _JSAPI = " + shadowOf(activity.webView).getJavascriptInterface("_JSAPI"));
        assertEquals("https://portal.example/dashboard", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(shadowOf(activity.webView).getJavascriptInterface("_JSAPI") instanceof app.web.JsBridge);
    }
}
