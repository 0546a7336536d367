package app.web;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solretia.sipoyatone.MainActivity;
import com.solretia.sipoyatone.QrActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import o0.v_2;

public final class BridgeTask implements Runnable {
    public final int task;
    public final JsBridge bridge;
    public final String name;

    public BridgeTask(JsBridge jsBridge, String str, int i) {
        this.task = i;
        this.bridge = jsBridge;
        this.name = str;
    }

    @Override
    public final void run() {
        switch (task) {
            case 0: {
                this.bridge.getClass();
                String unused = MainActivity.scanQrCallback;
                Activity mainActivity2 = this.bridge.activity;
                mainActivity2.getClass();
                // The callback name is stored statically so the result for request 81921 knows
                // which page function to call.
                MainActivity.scanQrCallback = this.name;
                // QrActivity is started for a result; its cancel button returns code 0 with an
                // empty "result".
                mainActivity2.startActivityForResult(new Intent(mainActivity2, QrActivity.class), 81921);
                break;
            }
            default: {
                MainActivity mainActivity = this.bridge.activity;
                mainActivity.getClass();
                // Builds sign-in options for the given client id from the defaults
                GoogleSignInOptions defaultOptions = GoogleSignInOptions.k;
                new HashSet<>();
                new HashMap<>();
                v_2.c(defaultOptions);
                ArrayList<Scope> defaultScopes = defaultOptions.b;
                HashSet<Scope> scopes = new HashSet<>(defaultScopes);
                boolean idTokenRequested = defaultOptions.d;
                String existingClientId = defaultOptions.g;
                Account account = defaultOptions.c;
                String hostedDomain = defaultOptions.h;
                HashMap extensions = GoogleSignInOptions.c(defaultOptions.i);
                String logSessionId = defaultOptions.j;
                String clientId = this.name;
                // The client id comes from the page; a default id that differs from it is rejected
                // rather than silently replaced.
                v_2.b(clientId);
                if (existingClientId != null && !existingClientId.equals(clientId)) {
                    throw new IllegalArgumentException("two different server client ids provided");
                }
                // These two scopes are always added before the exclusion check, so that check sees
                // the final set.
                scopes.add(GoogleSignInOptions.m);
                scopes.add(GoogleSignInOptions.l);
                // When scope p is present, scope o is dropped so the two never travel together.
                if (scopes.contains(GoogleSignInOptions.p)) {
                    Scope excludedScope = GoogleSignInOptions.o;
                    if (scopes.contains(excludedScope)) {
                        scopes.remove(excludedScope);
                    }
                }
                // An id token request also adds scope n unless an account is set and the scope set
                // is empty.
                if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                    scopes.add(GoogleSignInOptions.n);
                }
                ArrayList<Scope> scopeList = new ArrayList<>(scopes);
                // The 3 and the three flags are passed as they stand; the server client id given
                // here is the page's.
                GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions(3, scopeList, account, idTokenRequested, true, false, clientId, hostedDomain, extensions, logSessionId);
                Z0.e clientKey = new Z0.e(25);
                Looper myLooper = mainActivity.getMainLooper();
                v_2.d(myLooper, "Looper must not be null.");
                m0.d_2 apiKey = new m0.d_2(clientKey, myLooper);
                E.c_2 signInApi = i0.a_2.a;
                j0.a_2 googleSignInClient = new j0.a_2(mainActivity, mainActivity, signInApi, googleSignInOptions, apiKey);
                // Picks the sign-in intent variant for the available implementation
                int mode = googleSignInClient.b();
                int modeIndex = mode - 1;
                if (mode == 0) {
                    throw null;
                }
                m0.a_2 clientOptions = googleSignInClient.d;
                Context context = googleSignInClient.a;
                Intent signInIntent;
                if (modeIndex != 2) {
                    if (modeIndex != 3) {
                        k0.h_2.a.c("getNoImplementationSignInIntent()", new Object[0]);
                        signInIntent = k0.h_2.a(context, (GoogleSignInOptions) clientOptions);
                        signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                    } else {
                        signInIntent = k0.h_2.a(context, (GoogleSignInOptions) clientOptions);
                    }
                } else {
                    k0.h_2.a.c("getFallbackSignInIntent()", new Object[0]);
                    signInIntent = k0.h_2.a(context, (GoogleSignInOptions) clientOptions);
                    signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                }
                // The intent goes through the activity's launcher, so the sign-in result returns
                // there rather than to this task.
                mainActivity.signInLauncher.z0(signInIntent);
                break;
            }
        }
    }
}
