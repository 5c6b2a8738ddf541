/*
 * Keeps a shared set of selected keys in step with a checkable option card. Each check change adds
 * or removes one key, then asks the settings fragment to restyle the card for its new state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.card.MaterialCardView;

import java.util.LinkedHashSet;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks how the key is read from tag: 0 means tag is itself the key string, and any other
     * value means tag is an ItemData whose key field is used.
     */
    public final byte mode;
    /**
     * Changed in place, so its owner sees every toggle, kept in insertion order.
     */
    public final LinkedHashSet selected;
    public final Object tag;
    public final MaterialCardView card;
    public final SettingsFragment group;

    public CheckedChangeListener(SettingsFragment group, LinkedHashSet linkedHashSet, Object obj, MaterialCardView card, byte mode) {
        this.mode = mode;
        this.group = group;
        this.selected = linkedHashSet;
        this.tag = obj;
        this.card = card;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        switch ((this.mode)) {
            case 0: {
                String str = (String) this.tag;
                if (checked) {
                    this.selected.add(str);
                } else {
                    this.selected.remove(str);
                }
                this.group.styleOptionCard(this.card, checked);
                return;
            }
            default: {
                String str = ((ItemData) this.tag).key;
                if (checked) {
                    this.selected.add(str);
                } else {
                    this.selected.remove(str);
                }
                this.group.styleOptionCard(this.card, checked);
                return;
            }
        }
    }
}
