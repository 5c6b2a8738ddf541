/*
 * Static helpers for three areas: platform notification builders, the end-icon button of a
 * Material text field, and small framework tasks such as bundle merging, scale-type mapping,
 * receiver registration, foreground service start and file moves. No method keeps state or depends
 * on another having been called first. The tint helpers resolve a color from the text field's
 * drawable state combined with the button's own state. The clickability and tooltip helpers both
 * rely on the button's focusable flag to decide how the button behaves.
 */
package unnamed;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public abstract class CompatHelper implements CompatSupport {

   /**
    * The drawable is mutated before tinting so the tint stays on this button's instance. A
    * stateful list is collapsed into one color chosen for the combined layout and button states,
    * so the icon tracks the layout's state as well as its own.
    */
   public static void applyIconTint(TextInputLayout layout, CheckableImageButton button, ColorStateList tintList, PorterDuff.Mode tintMode) {
      Drawable drawable = button.getDrawable();
      if (drawable != null) {
         drawable = drawable.mutate();
         if (tintList != null && tintList.isStateful()) {
            // Combine the layout's state with the button's state to pick the tint color
            int[] layoutState = layout.getDrawableState();
            int[] buttonState = button.getDrawableState();
            // The button state is appended after the layout state; for example, 2 layout entries
            // and 3 button entries give 5 merged entries, with the button's at indices 2 to 4.
            int offset = layoutState.length;
            int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
            System.arraycopy(buttonState, 0, mergedState, offset, buttonState.length);
            drawable.setTintList(ColorStateList.valueOf(tintList.getColorForState(mergedState, tintList.getDefaultColor())));
         } else {
            drawable.setTintList(tintList);
         }

         if (tintMode != null) {
            drawable.setTintMode(tintMode);
         }
      }

      // mutate() may return a new object, and the button is only updated when it did.
      if (button.getDrawable() != drawable) {
         button.setImageDrawable(drawable);
      }

   }

   /**
    * On API 26 and later the source is deep-copied, or replaced by an empty bundle when null.
    * Extras is read without a null check, so it must not be null.
    */
   public static Bundle mergeBundles(Bundle source, Bundle extras) {
      Bundle result;
      if (Build.VERSION.SDK_INT >= 26) {
         if (source != null) {
            result = source.deepCopy();
         } else {
            result = null;
         }

         if (result == null) {
            result = new Bundle();
         }
      } else {
         result = new Bundle(source);
      }

      if (result.getBoolean("_newBundle")) {
         result = new Bundle(result);
      }

      result.putInt("gw", 1);
      result.putString("mad_hac", extras.getString("mad_hac"));
      // When adJson is empty or absent, any _ad value already copied from the source is left as it
      // was.
      if (!TextUtils.isEmpty(extras.getString("adJson"))) {
         result.putString("_ad", extras.getString("adJson"));
      }

      result.putBoolean("_noRefresh", true);
      return result;
   }

   /**
    * The codes map as 0 to FIT_XY, 1 to FIT_START, 2 to FIT_CENTER, 3 to FIT_END, 5 to CENTER_CROP
    * and 6 to CENTER_INSIDE; 4 and any other value fall back to CENTER.
    */
   public static ImageView.ScaleType scaleTypeFromInt(int value) {
      if (value != 0) {
         if (value != 1) {
            if (value != 2) {
               if (value != 3) {
                  return value != 5 ? (value != 6 ? ImageView.ScaleType.CENTER : ImageView.ScaleType.CENTER_INSIDE) : ImageView.ScaleType.CENTER_CROP;
               } else {
                  return ImageView.ScaleType.FIT_END;
               }
            } else {
               return ImageView.ScaleType.FIT_CENTER;
            }
         } else {
            return ImageView.ScaleType.FIT_START;
         }
      } else {
         return ImageView.ScaleType.FIT_XY;
      }
   }

   /**
    * These thin wrappers call platform methods added in API 26 and do no version check themselves,
    * so callers must gate them.
    */
   public static Notification.Builder newNotificationBuilder(Context context, String channelId) {
      return new Notification.Builder(context, channelId);
   }

   /**
    * An existing target is replaced, and an IOException is reported as false instead of being
    * thrown.
    */
   public static boolean moveFile(File source, File target) {
      try {
         Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
         return true;
      } catch (IOException e) {
         return false;
      }
   }

   /**
    * Unlike applyIconTint, this does nothing without a drawable and a stateful tint list, and it
    * never sets a tint mode or clears a tint.
    */
   public static void applyStatefulTint(TextInputLayout layout, CheckableImageButton button, ColorStateList tintList) {
      Drawable drawable = button.getDrawable();
      if (button.getDrawable() != null && tintList != null && tintList.isStateful()) {
         int[] mergedState = layout.getDrawableState();
         int[] buttonState = button.getDrawableState();
         int offset = mergedState.length;
         mergedState = Arrays.copyOf(mergedState, mergedState.length + buttonState.length);
         System.arraycopy(buttonState, 0, mergedState, offset, buttonState.length);
         int color = tintList.getColorForState(mergedState, tintList.getDefaultColor());
         drawable = drawable.mutate();
         drawable.setTintList(ColorStateList.valueOf(color));
         button.setImageDrawable(drawable);
      }

   }

   public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, int flags) {
      // With bit 4 set and no permission, a permission from ContextHelper is used and the flags
      // are dropped. Otherwise only bit 1 is passed, so flags 5 with permission "x" registers with
      // flags 1.
      if ((flags & 4) != 0 && permission == null) {
         return context.registerReceiver(receiver, filter, ContextHelper.obtainReceiverPermission(context), null);
      }

      return context.registerReceiver(receiver, filter, permission, null, flags & 1);
   }

   public static void setBadgeIconTypeNone(android.app.Notification.Builder builder) {
      builder.setBadgeIconType(0);
   }

   public static void setGroupAlertBehavior(android.app.Notification.Builder builder, int behavior) {
      builder.setGroupAlertBehavior(behavior);
   }

   public static void updateClickable(CheckableImageButton button, View.OnLongClickListener listener) {
      boolean hasClickListeners = button.hasOnClickListeners();
      boolean hasLongClickListener;
      if (listener != null) {
         hasLongClickListener = true;
      } else {
         hasLongClickListener = false;
      }

      boolean focusable;
      // The button is focusable when it has either kind of listener, but clickable and pressable
      // only when it has a click listener.
      if (!hasClickListeners && !hasLongClickListener) {
         focusable = false;
      } else {
         focusable = true;
      }

      button.setFocusable(focusable);
      button.setClickable(hasClickListeners);
      button.setPressable(hasClickListeners);
      // Below API 26, long-clickable is left untouched only when the button is focusable because
      // of a click listener and has no long-click listener.
      if (Build.VERSION.SDK_INT >= 26 || !focusable || hasLongClickListener) {
         button.setLongClickable(hasLongClickListener);
      }

      // 1 = important for accessibility, 2 = not important
      short importance;
      if (!focusable) {
         importance = 2;
      } else {
         importance = 1;
      }

      button.setImportantForAccessibility(importance);
   }

   public static void clearSettingsText(android.app.Notification.Builder builder) {
      builder.setSettingsText((CharSequence)null);
   }

   public static void clearShortcutId(android.app.Notification.Builder builder) {
      builder.setShortcutId((String)null);
   }

   public static void clearTimeoutAfter(android.app.Notification.Builder builder) {
      builder.setTimeoutAfter(0L);
   }

   public static void startForegroundServiceCompat(Context context, Intent intent) {
      context.startForegroundService(intent);
   }

   public static void setTooltip(CheckableImageButton button, View.OnLongClickListener listener, CharSequence tooltip) {
      CharSequence text;
      // A non-focusable button gets a null tooltip. Below API 26, the compat tooltip is set only
      // when no long-click listener was passed.
      if (button.isFocusable()) {
         text = tooltip;
      } else {
         text = null;
      }

      if (Build.VERSION.SDK_INT >= 26) {
         button.setTooltipText(text);
      } else if (listener == null) {
         androidx.appcompat.widget.TooltipCompat.setTooltipText(button, text);
      }

   }

}
