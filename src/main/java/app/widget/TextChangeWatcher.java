/*
 * A TextWatcher serving two kinds of target chosen by mode: mode 0 updates a TextInputLayout after
 * each edit, and any other mode updates a SearchView on each text change. The target's type must
 * match the mode, because each branch casts it and a mismatch throws ClassCastException on the
 * first change. beforeTextChanged does nothing in either mode.
 */
package app.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputLayout;

public final class TextChangeWatcher implements TextWatcher {
    public final int mode;
    public final ViewGroup target;

    @Override
    public final void afterTextChanged(Editable editable) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                // After the call to u, n runs only while k is true and v only while s is true,
                // each given the edited text.
                textInputLayout.u(!textInputLayout.z0, false);
                if (textInputLayout.k) {
                    textInputLayout.n(editable);
                }
                if (textInputLayout.s) {
                    textInputLayout.v(editable);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int mode = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                return;
            default:
                SearchView searchView = (SearchView) this.target;
                // V is read again from p rather than taken from charSequence, and x receives true
                // whenever that text is non-empty.
                searchView.V = searchView.p.getText();
                boolean isEmpty = TextUtils.isEmpty(searchView.V);
                searchView.x(!isEmpty);
                int iconVisibility = 8;
                // With U true, N false and an empty query, u is set GONE and w VISIBLE; in every
                // other case w is GONE and u keeps its visibility.
                if (searchView.U && !searchView.N && isEmpty) {
                    searchView.u.setVisibility(8);
                    iconVisibility = 0;
                }
                searchView.w.setVisibility(iconVisibility);
                searchView.t();
                searchView.w();
                charSequence.toString();
                searchView.getClass();
                return;
        }
    }

    private final void onAfterEdit(Editable editable) {
    }

    private final void onBeforeChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onChangeText(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onTextChangedHook(int i, int i2, int i3, CharSequence charSequence) {
    }

    public TextChangeWatcher(ViewGroup target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
