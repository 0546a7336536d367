/*
 * Runs a JsBridge request on the UI thread, picked by the task code, with the page-supplied string
 * in name. Code 0 starts QrActivity for a result. Any other code starts Google sign-in through the
 * activity's activityLauncher.
 */
package app.web;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solretia.sipoyatone.MainActivity;
import com.solretia.sipoyatone.QrActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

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
                // The callback name is stored in the static MainActivity.scanQrCallback before
                // QrActivity starts. The scan outcome later returns to the activity's
                // onActivityResult under request code 81921, and the stored name is read from
                // there.
                MainActivity.scanQrCallback = this.name;
                mainActivity2.startActivityForResult(new Intent(mainActivity2, QrActivity.class), 81921);
                break;
            }
            default: {
                MainActivity mainActivity = this.bridge.activity;
                mainActivity.getClass();
                // Here name is passed to requestServerAuthCode as the server client ID, so the
                // sign-in result can carry a server auth code for that ID.
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestServerAuthCode(this.name)
                        .build();
                mainActivity.activityLauncher.launch(GoogleSignIn.getClient(mainActivity, options).getSignInIntent());
                break;
            }
        }
    }
}
