/*
 * A SwitchPreference with its own row and switch widget layouts, whose bound row is passed to
 * UrlUtils.stylePreferenceItem with false and its key.
 */
package app.zaldero.com;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreference;

import androidx.preference.PreferenceViewHolder;
import unnamed.UrlUtils;

public class CustomSwitchPreference extends SwitchPreference {
    public CustomSwitchPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutResource(R.layout.preference_salin_item);
        setWidgetLayoutResource(R.layout.preference_widget_switch_material);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        String key = getKey();
        UrlUtils.stylePreferenceItem(getContext(), holder, false, key);
    }
}
