/*
 * A plain Preference with its own row layout and chevron widget, whose bound row is passed to
 * UrlUtils.stylePreferenceItem with true and its key.
 */
package app.zaldero.com;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;
import unnamed.UrlUtils;

public class CustomListPreference extends Preference {
    public CustomListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutResource(R.layout.preference_salin_item);
        setWidgetLayoutResource(R.layout.preference_widget_chevron);
    }

    public CustomListPreference(Context context) {
        // For creation in code: same layouts as the XML constructor, with null attributes.
        super(context, null);
        setLayoutResource(R.layout.preference_salin_item);
        setWidgetLayoutResource(R.layout.preference_widget_chevron);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // getKey is null when no key was set, and that null is passed on.
        String key = getKey();
        UrlUtils.stylePreferenceItem(getContext(), holder, true, key);
    }
}
