/*
 * Holds one progress bar and two text views, for position and duration, so they can be passed
 * around and updated as one unit.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

public final class DialogViews {
  public final ProgressBar progressBar;
  public final TextView positionView;
  public final TextView durationView;

  public DialogViews(ProgressBar progressBar, TextView positionView, TextView durationView) {
    this.progressBar = progressBar;
    this.positionView = positionView;
    this.durationView = durationView;
  }
}
