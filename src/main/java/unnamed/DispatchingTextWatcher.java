/*
 * Text watcher shared by several screens, with kind choosing the screen and target the object it
 * updates. Kind 0 clears a pairing-code field error and kind 1 reacts after each edit of the
 * search box. Kind 3 debounces the VIP search, kind 2 does nothing, and any other kind runs the
 * first Runnable of a Runnable array. For kinds 1 and 3 the clear button is hidden while the
 * trimmed text is empty and shown otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.zaldero.com.Search;
import app.zaldero.com.Views.DeviceManagementActivity;
import app.zaldero.com.Views.VipPlusActivity;

import com.google.android.material.textfield.TextInputLayout;

public final class DispatchingTextWatcher implements TextWatcher {
    public final byte kind;
    public final Object target;

    public DispatchingTextWatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    // Unused no-op callbacks.
    private void ignoreEditable(Editable editable) {
    }

    private void skipEditable(Editable editable) {
    }

    private void discardEditable(Editable editable) {
    }

    private void dropEditable(Editable editable) {
    }

    private void ignoreTextChange(int s, int b, int i2, CharSequence charSequence) {
    }

    private void skipTextChange(int s, int b, int i2, CharSequence charSequence) {
    }

    private void discardTextChange(int s, int b, int i2, CharSequence charSequence) {
    }

    private void dropTextChange(int s, int b, int i2, CharSequence charSequence) {
    }

    private void passTextChange(int s, int b, int i2, CharSequence charSequence) {
    }

    private void dismissTextChange(int s, int b, int i2, CharSequence charSequence) {
    }

    @Override 
    public final void afterTextChanged(Editable editable) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 1:
                Search search = (Search) target;
                // A null editable counts as empty text, and whitespace-only text is also empty
                // after trimming; either case hides the clear button (8 is GONE, 0 is VISIBLE).
                String str = (editable == null ? "" : editable.toString()).trim();
                View view = search.clearButton;
                if (view != null) {
                    view.setVisibility(TextUtils.isEmpty(str) ? 8 : 0);
                }
                // Every edit hands the trimmed query to scheduleSearch with a 900 ms delay.
                search.scheduleSearch(900L, str);
                return;
        }
    }

    /**
     * No kind acts before a change.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int s, int b, int i2) {
        int i = this.kind;
    }

    @Override 
    public final void onTextChanged(CharSequence charSequence, int s, int b, int i2) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                TextInputLayout textInputLayout = ((DeviceManagementActivity) target).pairCodeInputLayout;
                if (textInputLayout != null) {
                    textInputLayout.setError(null);
                    return;
                }
                return;
            case 1:
                return;
            case 2:
                // Left out: appcompat SearchView's own query watcher (it updates the view's private
                // query, submit, voice and close-button state); those members are private to
                // appcompat and no app code creates this kind.
                return;
            case 3:
                VipPlusActivity vipPlusActivity = (VipPlusActivity) target;
                // While ignoreSearchChange is set, an edit skips everything, including the clear
                // button update.
                if (vipPlusActivity.ignoreSearchChange) {
                    return;
                }
                String trim2 = (charSequence == null ? "" : charSequence.toString()).trim();
                vipPlusActivity.searchClearButton.setVisibility(TextUtils.isEmpty(trim2) ? 8 : 0);
                // The previous runnable is cancelled before a new one is posted, so only the last
                // edit within 280 ms runs. Typing a and then ab quickly leaves one task, for ab.
                Runnable dispatchTask3 = vipPlusActivity.searchRunnable;
                if (dispatchTask3 != null) {
                    vipPlusActivity.mainHandler.removeCallbacks(dispatchTask3);
                }
                // The task holds this watcher and the trimmed text, and kind 26 selects its
                // action.
                DispatchTask3 dispatchTask32 = new DispatchTask3((DispatchingTextWatcher)this, (Object)trim2, (byte)26);
                vipPlusActivity.searchRunnable = dispatchTask32;
                vipPlusActivity.mainHandler.postDelayed(dispatchTask32, 280L);
                return;
            default:
                ((Runnable[]) target)[0].run();
                return;
        }
    }
}
