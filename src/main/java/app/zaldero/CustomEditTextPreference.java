/*
 * Edit-text preference that shows a chevron widget beside the item, then, after the standard row
 * binding, restyles the bound row through UrlUtils.stylePreferenceItem with a true flag and no
 * extra argument.
 */
package app.zaldero;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import androidx.preference.PreferenceViewHolder;
import unnamed.UrlUtils;

public class CustomEditTextPreference
  extends EditTextPreference
{
  public CustomEditTextPreference(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    setWidgetLayoutResource(app.zaldero.com.R.layout.preference_widget_chevron);
  }

  @Override
  public final void onBindViewHolder(PreferenceViewHolder paramHolder)
  {
    super.onBindViewHolder(paramHolder);
    UrlUtils.stylePreferenceItem(getContext(), paramHolder, true, null);
  }
}
