/*
 * Reports a fragment-reuse strict-mode violation by logging it at debug level when FragmentManager
 * logging is enabled. The policy lookup walks from the fragment up through its parent fragments
 * and returns DEFAULT in every case.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class FragmentStrictModeHelper {
   public static final StrictModePolicy defaultManager;
   static {
      defaultManager = StrictModePolicy.DEFAULT;
   }

   public static final void checkFragmentReuse(Fragment fragment, String previousFragmentId) {
      ReuseViolation violation = new ReuseViolation(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
      logStrictModeViolation(violation);
      findFragmentManager(fragment).getClass();
   }

   public static StrictModePolicy findFragmentManager(Fragment fragment) {
      while(fragment != null) {
         if (fragment.isAdded()) {
            FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
            parentFragmentManager.getClass();
         }
         fragment = fragment.getParentFragment();
      }
      return defaultManager;
   }

   public static void logStrictModeViolation(StrictViolation violation) {
      // Level 3 is Log.DEBUG. The violation is passed as the throwable, so its stack trace is
      // logged with the message.
      if (FragmentManager.isLoggingEnabled(3)) {
         String tag = "FragmentManager";
         String message = "StrictMode violation in " + violation.fragment.getClass().getName();
         Log.d(tag, message, violation);
      }
   }
}
