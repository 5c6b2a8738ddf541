/*
 * Volley GET request for a string body that supplies its own headers. Header modes 0 and 1 both
 * delegate to ApiClient.buildRequestHeaders with the stored language and country. Any other mode
 * builds the map here from the platform name, install id, device headers, app version and build,
 * plus the language and country when they are present.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class HeadersRequest extends StringRequest {
   public final ApiClient apiClient;

   public final byte headerMode;
   public final String languageCode;
    public final String countryCode;

    public HeadersRequest(ApiClient apiClient, String url, Response.Listener listener, Response.ErrorListener errorListener, String languageCode, String countryCode, byte headerMode) {
      // Method 0 is Volley's GET.
      super(0, url, listener, errorListener);
      this.headerMode = headerMode;
      this.languageCode = languageCode;
      this.countryCode = countryCode;
      this.apiClient = apiClient;
   }

   @Override
   public final Map getHeaders() {

       switch (headerMode) {
           case 0:
               return this.apiClient.buildRequestHeaders(this.languageCode, this.countryCode);
               
           case 1:
               return this.apiClient.buildRequestHeaders(this.languageCode, this.countryCode);
           default:
               HashMap headers;
               (headers = new HashMap()).put("Accept", "application/json");
               headers.put("X-App-Platform", apiClient.getPlatformName());
               headers.put("X-Install-UUID", apiClient.getInstallUuid());
               apiClient.addDeviceHeaders(headers);

               // A version lookup that throws leaves its header out instead of failing the
               // request.
               try {
                   headers.put("X-App-Version", apiClient.getVersionName());
               } catch (Exception ignored) {
               }

               try {
                   headers.put("X-App-Build", String.valueOf(apiClient.getAppVersionCode()));
               } catch (Exception ignored) {
               }

               // Empty or null language and country values add no header at all.
               if (!TextUtils.isEmpty(this.languageCode)) {
                   headers.put("X-App-Language", this.languageCode);
               }

               if (!TextUtils.isEmpty(this.countryCode)) {
                   // The country code is trimmed and upper-cased with Locale.US, so the result
                   // does not depend on the device locale; for example " us" becomes "US".
                   headers.put("X-App-Country-Code", this.countryCode.trim().toUpperCase(Locale.US));
               }

               return (Map)headers;

       }
   }
}
