package app.zaldero.com;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DropDownPreference;

import unnamed.PreferenceHolder;
import unnamed.PreferenceStyler;

/**
 * Styled with true and no key, like CustomMultiSelectListPreference.
 */
public class CustomDropDownPreference extends DropDownPreference {
    public CustomDropDownPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        E = R.layout.preference_widget_chevron;
    }

    @Override
    public final void onBindViewHolder(PreferenceHolder holder) {
        super.onBindViewHolder(holder);
        PreferenceStyler.applyStyle(a, holder, true, null);
    }
}
