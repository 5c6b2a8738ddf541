/*
 * WebView visual-state callback whose onComplete always throws NullPointerException.
 */
package unnamed;

import android.webkit.WebView;

public final class VisualStateCallbackImpl extends WebView.VisualStateCallback {

  @Override
  public void onComplete(long j) {
    throw null;
  }
}
