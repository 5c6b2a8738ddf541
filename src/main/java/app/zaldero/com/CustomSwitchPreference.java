package app.zaldero.com;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreference;

import unnamed.PreferenceHolder;
import unnamed.PreferenceStyler;

/**
 * The only custom preference passing false to the styler. Like CustomListPreference, it also
 * passes its key.
 */
public class CustomSwitchPreference extends SwitchPreference {
    public CustomSwitchPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        D = R.layout.preference_salin_item;
        E = R.layout.preference_widget_switch_material;
    }

    @Override
    public final void onBindViewHolder(PreferenceHolder holder) {
        super.onBindViewHolder(holder);
        String key = this.k;
        PreferenceStyler.applyStyle(a, holder, false, key);
    }
}
