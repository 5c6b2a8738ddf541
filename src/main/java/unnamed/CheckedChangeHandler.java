package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.card.MaterialCardView;

import java.util.Set;

/**
 * A toggle of a settings dialog: adds its entry to the working selection when switched on and
 * removes it when switched off, and restyles the row. Kind 0 entries are category names, kind 1
 * entries are player-control settings (their key goes in the selection).
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final SettingsFragment fragment;
    public final Set selection;
    public final Object entry;
    public final MaterialCardView card;

    public CheckedChangeHandler(SettingsFragment fragment, Set selection, Object entry, MaterialCardView card, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.selection = selection;
        this.entry = entry;
        this.card = card;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Object value = kind == 1 ? ((ControlSetting) entry).key : entry;
        if (isChecked) {
            selection.add(value);
        } else {
            selection.remove(value);
        }
        fragment.styleOptionCard(card, isChecked);
    }
}
