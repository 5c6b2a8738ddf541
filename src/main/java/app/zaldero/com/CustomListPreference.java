package app.zaldero.com;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import unnamed.PreferenceHolder;
import unnamed.PreferenceStyler;

/**
 * Both constructors set the same layouts, so inflated and code-created instances look alike.
 * Binding passes its key to the styler.
 */
public class CustomListPreference extends Preference {
    public CustomListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        D = R.layout.preference_salin_item;
        E = R.layout.preference_widget_chevron;
    }

    public CustomListPreference(Context context) {
        super(context, null);
        D = R.layout.preference_salin_item;
        E = R.layout.preference_widget_chevron;
    }

    @Override
    public final void onBindViewHolder(PreferenceHolder holder) {
        super.onBindViewHolder(holder);
        String key = this.k;
        PreferenceStyler.applyStyle(a, holder, true, key);
    }
}
