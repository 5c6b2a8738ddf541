package app.zaldero;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import unnamed.cf3;
import unnamed.PreferenceStyleHelper;

public class CustomEditTextPreference
  extends EditTextPreference
{
  public CustomEditTextPreference(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    E = app.zaldero.com.R.layout.preference_widget_chevron;
  }

  @Override
  public final void l(cf3 paramHolder)
  {
    super.l(paramHolder);
    // Runs after the superclass binding, so this styling is applied on top of whatever that
    // binding set.
    PreferenceStyleHelper.applyStyle(a, paramHolder, true, null);
  }
}
