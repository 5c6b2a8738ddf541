/*
 * Key listener whose kind byte picks the handling. Kind 0 sends Delete from an empty field back to
 * the previous field. Kinds 1 and 2 delegate to the fragment's own key handler. Any other kind
 * drives D-pad and enter keys on the radio screen.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

public final class KeyDispatcher implements View.OnKeyListener {
    public final byte kind;
    public final Object first;
    public final Object second;

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                EditText editText = (EditText) this.first;
                EditText editText2 = (EditText) this.second;
                // 67 is the Delete key and action 0 is key-down, so each press is handled once and
                // not again on release.
                if (i == 67 && keyEvent != null && keyEvent.getAction() == 0 && editText != null) {
                    // Focus moves back only when the second field is empty; with text left, the
                    // key falls through to normal deletion.
                    if (editText2.getText() != null && editText2.getText().length() == 0) {
                        editText.requestFocus();
                        CharSequence text = editText.getText();
                        if (text != null) {
                            // The cursor is placed at the end of the previous field, so the next
                            // Delete removes that field's last character.
                            editText.setSelection(text.length());
                        }
                        z = true;
                    }
                }
                return z;
            case 1:
                return ((CinemaFragment) this.first).onSectionKey(view, (RecyclerView) this.second, i, keyEvent);
            case 2:
                return ((HomeFragment) this.first).handleDpadKey(view, (RecyclerView) this.second, i, keyEvent);
            default:
                RadioFragment radioFragment = (RadioFragment) this.first;
                Runnable runnable = (Runnable) this.second;
                // Key-up events are never consumed.
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                if (RadioFragment.isEnterKey(i)) {
                    view.performClick();
                } else if (radioFragment.isForwardKey(i)) {
                    return radioFragment.isMainTabSelected();
                } else {
                    // 19 is D-pad up, which runs the callback when one was given; without a
                    // callback, up falls through to return false. 20 is D-pad down, which jumps
                    // the stations list to position 0 and returns whatever scrollListTo reports.
                    if (i == 19 && runnable != null) {
                        runnable.run();
                    } else if (i == 20) {
                        return radioFragment.scrollListTo(radioFragment.stationsList, 0);
                    } else {
                        return false;
                    }
                }
                return true;
        }
    }

    public KeyDispatcher(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }
}
