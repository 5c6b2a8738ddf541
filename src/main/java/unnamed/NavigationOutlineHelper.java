/*
 * Installs, at construction, an outline provider on the navigation view that is built from this
 * helper.
 */
package unnamed;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

public final class NavigationOutlineHelper extends OutlineClipHelper {
   public NavigationOutlineHelper(NavigationView view) {
      this.applyOutline(view);
   }

   private void applyOutline(View view) {
      view.setOutlineProvider(new ClipOutlineProvider(this));
   }
}
