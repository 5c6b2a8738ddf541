/*
 * Sets a view's tooltip text; View.setTooltipText needs API level 26 or higher.
 */
package unnamed;

import android.view.View;

public abstract class TooltipHelper {
  public static void setTooltip(View view, CharSequence tooltip) {
    view.setTooltipText(tooltip);
  }
}
