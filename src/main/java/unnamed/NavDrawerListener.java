/*
 * Saves and restores keyboard focus around a navigation drawer. When the drawer starts sliding
 * from closed, or finishes opening, the view focused in the hosting activity is captured once into
 * a weak reference. When the drawer opens and the device is not in touch mode, the drawer view
 * takes focus. When the drawer closes, the captured view gets focus back if it can, and the
 * reference is cleared so the next opening captures afresh.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

public final class NavDrawerListener extends DrawerLayout.SimpleDrawerListener {
   /**
    * Null means nothing is captured yet; a reference holding null means the drawer already had
    * focus or no activity was found.
    */
   public WeakReference focusedViewRef = null;
   public final NavigationView navigationView;

   public NavDrawerListener(NavigationView navigationView) {
      this.navigationView = navigationView;
   }

   // Remembers the view that had focus before the drawer took it
   public final void rememberFocus() {
      if (this.focusedViewRef == null) {
         View navView = this.navigationView;
         View focused = null;
         if (!navView.hasFocus()) {
            Activity activity = null;
            // Walks base contexts through ContextWrapper layers and stops at the first Activity,
            // or at the first context that is not a wrapper.
            for (Context context = navView.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper)context).getBaseContext()) {
               if (context instanceof Activity) {
                  activity = (Activity)context;
                  break;
               }
            }

            if (activity != null) {
               focused = activity.getCurrentFocus();
            }
         }

         this.focusedViewRef = new WeakReference<>(focused);
      }
   }

   @Override
   public final void onDrawerClosed(View view) {
      if (view == this.navigationView) {
         WeakReference ref = this.focusedViewRef;
         if (ref != null) {
            View previous = (View)ref.get();
            // Focus is returned only to a view still attached to a window while not in touch mode;
            // either way the reference is cleared.
            if (previous != null && previous.isAttachedToWindow() && !previous.isInTouchMode()) {
               previous.requestFocus();
               this.focusedViewRef = null;
            } else {
               this.focusedViewRef = null;
            }
         }

      }
   }

   @Override
   public final void onDrawerOpened(View view) {
      if (view == this.navigationView) {
         this.rememberFocus();
         if (view.isAttachedToWindow() && !view.isInTouchMode()) {
            view.requestFocus();
         }

      }
   }

   @Override
   public final void onDrawerSlide(View view, float offset) {
      if (view == this.navigationView) {
         if (view.getParent() instanceof DrawerLayout) {
            ((DrawerLayout)view.getParent()).getClass();
            // Capture is skipped while the drawer still counts as open, so only slides that start
            // from a closed drawer record focus.
            if (((DrawerLayout)view.getParent()).isDrawerOpen(view)) {
               return;
            }
         }

         this.rememberFocus();
      }

   }
}
