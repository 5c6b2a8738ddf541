/*
 * Wraps a Context's PackageManager for package and application lookups and for deciding whether
 * the current binder caller is an instant app.
 */
package unnamed;

import android.content.Context;
import com.google.android.gms.common.util.PlatformVersion;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

public final class PackageInfoHelper {
   public final Context context;

   public PackageInfoHelper(Context context) {
      this.context = context;
   }

   public final ApplicationInfo getApplicationInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
      return this.context.getPackageManager().getApplicationInfo(packageName, flags);
   }

   /**
    * The checked NameNotFoundException is rethrown unchanged but undeclared, so callers can catch
    * it without the compiler requiring it.
    */
   public final PackageInfo getPackageInfo2(int flags, String packageName) {
      try {
         return this.context.getPackageManager().getPackageInfo(packageName, flags);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final boolean isCallerInstantApp() {
      // A call from this process checks the app's own instant status.
      if (Binder.getCallingUid() == android.os.Process.myUid()) {
         return AppUtils.isInstantApp(this.context);
      } else if (!PlatformVersion.isAtLeastO()) {
         return false;
      } else {
         String callerName = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
         // A uid with no package name counts as not instant.
         return callerName != null ? this.context.getPackageManager().isInstantApp(callerName) : false;
      }
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
