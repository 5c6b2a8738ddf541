/*
 * A MultiSelectListPreference with a chevron widget whose bound row goes to
 * UrlUtils.stylePreferenceItem with true and no key.
 */
package app.zaldero.com;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.MultiSelectListPreference;

import androidx.preference.PreferenceViewHolder;
import unnamed.UrlUtils;

public class CustomMultiSelectListPreference extends MultiSelectListPreference {
    public CustomMultiSelectListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Only the widget layout changes; the row keeps the default layout.
        setWidgetLayoutResource(R.layout.preference_widget_chevron);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        UrlUtils.stylePreferenceItem(getContext(), holder, true, null);
    }
}
