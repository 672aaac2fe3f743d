package app.catalog;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;

import br.com.solnotec.hinario.LetrasActivity;
import br.com.solnotec.hinario.MainActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final AppCompatActivity activity;
    public final int type;

    /**
     * type selects the host: 0 expects a LetrasActivity and any other value expects a MainActivity. A
     * mismatch throws ClassCastException on the first edit.
     */
    public SearchTextWatcher(AppCompatActivity activity, int type) {

        this.type = type;
        this.activity = activity;
    }

    private final void ignoreChangeOne(int start, int count, int before, CharSequence s) {
    }

    private final void ignoreChangeTwo(int start, int count, int before, CharSequence s) {
    }

    private final void ignoreChangeThree(int start, int count, int before, CharSequence s) {
    }

    private final void ignoreChangeFour(int start, int count, int before, CharSequence s) {
    }

    /**
     * Only this callback acts. It runs once per edit with the final text, so the filter never sees
     * a half-applied change.
     */
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // re-filters the host's list with the new search text
        AppCompatActivity host = this.activity;
        switch (type) {
            case 0: {
                ((LetrasActivity) host).filterSongs();
                return;
            }
            default: {
                ((MainActivity) host).applySearch();
                return;
            }
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }


}
