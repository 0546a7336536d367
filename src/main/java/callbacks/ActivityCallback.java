/*
 * Carries two kinds of result back toward the web page. As an ActivityResultCallback it turns a
 * successful Google sign-in into a window.__SIGNCB call on the owner's WebView. As a
 * DecodeCallback it ends the scanner activity with the decoded text as that activity's result.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.budiyev.android.codescanner.DecodeCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.zxing.Result;

import tasks.ScriptTask;

/**
 * MainActivity's launcher result (Google sign-in) and QrActivity's decoded code.
 */
public final class ActivityCallback implements ActivityResultCallback<ActivityResult>, DecodeCallback {
    /**
     * For sign-in results this must be a MainActivity, because ScriptTask's task 2 casts its owner
     * to one.
     */
    public final Activity activity;

    public ActivityCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled or failed sign-in sends nothing to the page.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Task<GoogleSignInAccount> signIn = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
        // A failed task or an account without a server auth code both stop here, and the page
        // hears nothing.
        if (!signIn.isSuccessful() || signIn.getResult().getServerAuthCode() == null) {
            return;
        }
        // Stripped as the QR result is, to fit the single-quoted JS string.
        String code = signIn.getResult().getServerAuthCode().replaceAll("'", "").replaceAll("\\\\", "");
        activity.runOnUiThread(new ScriptTask(activity, 2, "window.__SIGNCB('" + code + "')"));
    }

    @Override
    public void onDecoded(Result result) {
        // As soon as one code is decoded, the activity finishes and returns the text to its caller
        // under the "result" extra.
        Intent data = new Intent();
        data.putExtra("result", result.getText());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
