/*
 * Forwards a visibility value to View.setTransitionVisibility for the given view.
 */
package unnamed;

import android.view.View;

public abstract class ViewTransitionUtil {
  public static void setVisibility(View view, int visibility) {
    view.setTransitionVisibility(visibility);
  }
}
