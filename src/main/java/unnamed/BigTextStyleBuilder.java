/*
 * Attaches an expanded big-text style to a platform notification builder taken from the cache,
 * with this object's title and text.
 */
package unnamed;

public final class BigTextStyleBuilder extends BaseItem2 {

   public CharSequence bigText;

   public BigTextStyleBuilder() {}

   @Override
   public String getName() {
      return "androidx.core.app.NotificationCompat$BigTextStyle";
   }

   @Override
   public void bind(ConfigCache cache) {
      android.app.Notification.Builder builder = (android.app.Notification.Builder)cache.prefs;
      android.app.Notification.BigTextStyle style = (new android.app.Notification.BigTextStyle(builder)).setBigContentTitle(this.title).bigText(this.bigText);
      // The summary line is applied only when the enabled flag is set.
      if (this.enabled) {
         style.setSummaryText(this.summary);
      }

   }
}
