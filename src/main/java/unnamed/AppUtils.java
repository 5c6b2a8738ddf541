/*
 * Static helpers around platform calls: building an adaptive icon, merging color-mode bits between
 * configurations, checking whether the app runs as an instant app, setting MenuItem extras, and
 * logging through android.util.Log. Only the instant-app check keeps state. The two static fields
 * cache its answer together with the application context it was computed for. The method is
 * synchronized so that pair is read and written together.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class AppUtils {
   /**
    * Last instant-app answer, or null when none is cached; it is reused only while appContext is
    * the caller's application context.
    */
   public static Boolean instantAppCache;
   /**
    * Application context the cached answer belongs to, compared by identity rather than equals.
    */
   public static Context appContext;

   // Left out: next-gen ads SDK web-view/OMID hooks (obfuscated SDK internals; no caller); moved to src/main/leftout/unnamed/AppUtils.txt

   public static Icon createAdaptiveIcon(Bitmap bitmap) {
      return Icon.createWithAdaptiveBitmap(bitmap);
   }

   public static void mergeConfigFlags(Configuration base, Configuration changed, Configuration target) {
      // Mask 3 holds the wide-color-gamut bits and mask 12 the HDR bits; each group is ORed into
      // target only when base and changed differ, so bits already set in target stay set. E.g.
      // base 1, changed 2, target 0 gives target 2.
      int baseBits = base.colorMode & 3;
      int changedBits = changed.colorMode & 3;
      if (baseBits != changedBits) {
         target.colorMode = changedBits | target.colorMode;
      }

      baseBits = base.colorMode & 12;
      changedBits = changed.colorMode & 12;
      if (baseBits != changedBits) {
         target.colorMode = target.colorMode | changedBits;
      }
   }

   public static synchronized boolean isInstantApp(Context context) {
      Context applicationContext = context.getApplicationContext();
      Context cachedContext = appContext;
      if (cachedContext != null) {
         Boolean cached = instantAppCache;
         if (cached != null && cachedContext == applicationContext) {
            return cached;
         }
      }

      // On a cache miss or a different context, the old answer is dropped before recomputing.
      instantAppCache = null;
      Boolean result;
      // From API 26 the package manager answers directly; earlier releases are probed by whether
      // the instant-apps runtime class loads through the caller's class loader.
      if (android.os.Build.VERSION.SDK_INT >= 26) {
         result = applicationContext.getPackageManager().isInstantApp();
         instantAppCache = result;
      } else {
         try {
            context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
            result = true;
            instantAppCache = result;
         } catch (ClassNotFoundException e) {
            result = false;
            instantAppCache = result;
         }
      }

      // Stored after the answer so the next call with the same application context returns from
      // the cache.
      appContext = applicationContext;
      return result;
   }

   public static void setAlphabeticShortcut(MenuItem item, char shortcut, int modifiers) {
      item.setAlphabeticShortcut(shortcut, modifiers);
   }

   public static void setContentDescription(MenuItem item, CharSequence description) {
      item.setContentDescription(description);
   }

   public static void setIconTintList(MenuItem item, ColorStateList tint) {
      item.setIconTintList(tint);
   }

   public static void setIconTintMode(MenuItem item, PorterDuff.Mode mode) {
      item.setIconTintMode(mode);
   }

   public static void setNumericShortcut(MenuItem item, char shortcut, int modifiers) {
      item.setNumericShortcut(shortcut, modifiers);
   }

   public static void setTooltipText(MenuItem item, CharSequence text) {
      item.setTooltipText(text);
   }

   /** Logs a warning with its cause under the given tag. */
   public static void logWarning(String tag, String message, Throwable cause) {
      android.util.Log.w(tag, message, cause);
   }

   /** Logs an error with its cause under the given tag. */
   public static void logError(String tag, String message, Throwable cause) {
      android.util.Log.e(tag, message, cause);
   }

   /** Logs an informational message under the given tag. */
   public static void logMessage(String tag, String message) {
      android.util.Log.i(tag, message);
   }
}
