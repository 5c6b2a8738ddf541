/*
 * Keeps the splash screen's version label above the system bottom inset by setting its bottom
 * margin to that inset plus a fixed extra margin each time insets are applied.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import app.zaldero.com.Splash;

public final class BottomInsetListener implements View.OnApplyWindowInsetsListener {
  public final Splash activity;
  public final int extraBottomMargin;

  public BottomInsetListener(Splash splash, int i) {
    this.activity = splash;
    this.extraBottomMargin = i;
  }

  @Override // android.view.View.OnApplyWindowInsetsListener
  public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
    int i = Splash.NO_FLAGS;
    int systemWindowInsetBottom = windowInsets.getSystemWindowInsetBottom();
    Splash splash = this.activity;
    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) splash.versionView.getLayoutParams();
    // Example: a 48 px bottom inset with extraBottomMargin 16 gives a margin of 64; the max with 0
    // keeps a negative inset from shrinking the margin.
    int max = Math.max(0, systemWindowInsetBottom) + this.extraBottomMargin;
    // Layout params are reassigned only when the margin changes, so repeated dispatches with the
    // same inset don't request another layout.
    if (marginLayoutParams.bottomMargin != max) {
      marginLayoutParams.bottomMargin = max;
      splash.versionView.setLayoutParams(marginLayoutParams);
    }
    return windowInsets;
  }
};
