/*
 * Handles text-change callbacks for several screens, choosing the work by the kind byte and
 * casting target to the type that kind expects. Kinds 0 and 3 act in onTextChanged and kind 1 acts
 * only in afterTextChanged. Any other kind runs element 0 of a Runnable array on every
 * onTextChanged call. beforeTextChanged does nothing for any kind.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;


import app.zaldero.com.Search;
import app.zaldero.com.Views.DeviceManagementActivity;
import app.zaldero.com.Views.VipPlusActivity;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Text watchers of the app's input fields: kind 0 clears the device-name field's error, 1 the search
 * screen's query (debounced search), 3 the VIP Plus list filter. (The first commit also held here
 * appcompat SearchView's own query watcher, written against its private fields; nothing in the app
 * creates it, so that form is left out.)
 */
public final class MultiTextWatcher implements TextWatcher {
    /**
     * Must match the runtime type of target (0 DeviceManagementActivity, 1 Search, 3
     * VipPlusActivity, otherwise Runnable[]), or the cast in the callback throws
     * ClassCastException.
     */
    public final byte kind;
    public final Object target;

    public MultiTextWatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        byte kind = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        byte kind = this.kind;
        Object target = this.target;
        // 8 is View.GONE and 0 is View.VISIBLE; the clear button is hidden only when the trimmed
        // query is empty.
        int i4 = 8;
        switch (kind) {
            case 0:
                TextInputLayout textInputLayout =
                        ((DeviceManagementActivity) target).pairCodeInputLayout;

                // If the activity has not set its input layout yet, the change is ignored.
                if (textInputLayout != null) {
                    textInputLayout.setError((CharSequence) null);
                }
                return;
            case 1:
                return;
            case 3:
                VipPlusActivity vipPlusActivity = (VipPlusActivity) target;

                // While the activity sets this flag, text changes neither update the clear button
                // nor schedule a search.
                if (!vipPlusActivity.ignoreSearchChange) {
                    // Null text counts as empty, and whitespace-only text trims to empty. For
                    // example, "  " gives "", which hides the button.
                    String trim2 = charSequence == null ? "" : charSequence.toString().trim();
                    vipPlusActivity.searchClearButton.setVisibility(!TextUtils.isEmpty(trim2) ? 0 : i4);
                    Runnable taskRunnable2 = vipPlusActivity.searchRunnable;

                    // Cancelling the pending runnable before posting a new one debounces the
                    // search. If "a" and then "ab" are typed within 280 ms, only the runnable
                    // holding "ab" runs.
                    if (taskRunnable2 != null) {
                        vipPlusActivity.mainHandler.removeCallbacks(taskRunnable2);
                    }
                    TaskRunnable2 localSearchRunnable = new TaskRunnable2(this, trim2, (byte) 29);
                    vipPlusActivity.searchRunnable = localSearchRunnable;
                    vipPlusActivity.mainHandler.postDelayed(localSearchRunnable, 280L);
                }
                return;
            default:
                ((Runnable[]) target)[0].run();
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                return;
            case 1:
                Search search = (Search) this.target;
                // The text is trimmed in the same way as for kind 3, but here the trimmed text is
                // handed to Search.scheduleSearch together with 900.
                String trim = editable == null ? "" : editable.toString().trim();
                int i5 = Search.DEFAULT_STATE;
                View view = search.clearButton;
                if (view != null) {
                    // A missing clear button is skipped, but the search is still scheduled.
                    int i6 = TextUtils.isEmpty(trim) ? 8 : 0;
                    view.setVisibility(i6);
                }
                search.scheduleSearch(900L, trim);
                return;
            default:
                return;
        }
    }

    private final void discardEditableA(Editable editable) {}

    private final void discardEditableB(Editable editable) {}

    private final void discardEditableC(Editable editable) {}

    private final void discardEditableD(Editable editable) {}

    private final void discardChangeE(int i, int i2, int i3, CharSequence charSequence) {}

    private final void discardChangeF(int i, int i2, int i3, CharSequence charSequence) {}

    private final void discardChangeG(int i, int i2, int i3, CharSequence charSequence) {}

    private final void discardChangeH(int i, int i2, int i3, CharSequence charSequence) {}

    private final void discardChangeI(int i, int i2, int i3, CharSequence charSequence) {}

    private final void discardChangeJ(int i, int i2, int i3, CharSequence charSequence) {}
}
