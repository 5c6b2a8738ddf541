package app.zaldero.com;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.MultiSelectListPreference;

import unnamed.PreferenceHolder;
import unnamed.PreferenceStyler;

/**
 * Styled like CustomDropDownPreference: true and no key.
 */
public class CustomMultiSelectListPreference extends MultiSelectListPreference {
    public CustomMultiSelectListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        E = R.layout.preference_widget_chevron;
    }

    @Override
    public final void onBindViewHolder(PreferenceHolder holder) {
        super.onBindViewHolder(holder);
        PreferenceStyler.applyStyle(a, holder, true, null);
    }
}
