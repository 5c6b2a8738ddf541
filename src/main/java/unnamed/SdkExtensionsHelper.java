/*
 * Singleton that reports the SDK extension version for API level 31 through the platform
 * SdkExtensions API.
 */
package unnamed;

import android.os.ext.SdkExtensions;

public final class SdkExtensionsHelper {
   public static final SdkExtensionsHelper INSTANCE = new SdkExtensionsHelper();

   public final int getSdkExtensionVersion() {
      return SdkExtensions.getExtensionVersion(31);
   }
}
