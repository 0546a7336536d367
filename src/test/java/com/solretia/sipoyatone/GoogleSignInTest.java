/*
 * Robolectric tests that a sign-in started by the page launches the library's sign-in activity
 * with the page's client ID. They also check that the result reaches the page only when it
 * succeeds. Results are fed back through the shadow activity, so no real account or network is
 * involved.
 */
package com.solretia.sipoyatone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.web.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {
    /**
     * Calls the bridge's googleSign as the page would, then checks that the launched intent
     * targets the sign-in hub with the requested server client ID. The intent is returned so that
     * a test can answer it.
     */
    static Intent signInFromPage(MainActivity main) {
        ((JsBridge) shadowOf(main.webView).getJavascriptInterface("_JSAPI")).googleSign("client-7.apps");
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), intent.getComponent().getClassName());
        // zba(): the library's getter of the options the sign-in runs with.
        SignInConfiguration config = intent.getBundleExtra("config").getParcelable("config");
        assertEquals("client-7.apps", config.zba().getServerClientId());
        return intent;
    }

    @Test
    public void serverAuthCodeReachesThePage() throws Exception {
        MainActivity main = MainActivityTest.start();
        Intent intent = signInFromPage(main);
        // zab(json): the library's restore of a stored account.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"1\",\"email\":\"a@portal.example\","
                + "\"expirationTime\":4102444800,\"grantedScopes\":[\"email\"],\"obfuscatedIdentifier\":\"o\","
                + "\"serverAuthCode\":\"4/0a'b\\\\\\\\c\"}");
        Intent result = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, result);
        // Worked example: the stored code is 4/0a'b, then two backslashes, then c. The Java
        // literal holds four backslashes and the JSON unescapes them to two. The quote and both
        // backslashes are removed, leaving 4/0abc in the script.
        assertEquals("window.__SIGNCB('4/0abc')", shadowOf(main.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void cancelledSignInSendsNothing() {
        MainActivity main = MainActivityTest.start();
        // RESULT_CANCELED is rejected before the intent's data is read, so an empty intent is
        // enough here.
        shadowOf(main).receiveResult(signInFromPage(main), Activity.RESULT_CANCELED, new Intent());
        assertNull(shadowOf(main.webView).getLastEvaluatedJavascript());
    }
}
