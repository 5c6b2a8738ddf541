/*
 * A DropDownPreference with a chevron widget whose bound row is passed to
 * UrlUtils.stylePreferenceItem with true and no key.
 */
package app.zaldero.com;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DropDownPreference;

import androidx.preference.PreferenceViewHolder;
import unnamed.UrlUtils;

public class CustomDropDownPreference extends DropDownPreference {
    public CustomDropDownPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Only the widget layout changes; the row layout stays the DropDownPreference default.
        setWidgetLayoutResource(R.layout.preference_widget_chevron);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        UrlUtils.stylePreferenceItem(getContext(), holder, true, null);
    }
}
