/*
 * Executes one Interactive Media Ads network request and returns its response data.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.impl.data.NetworkRequestData;
import com.google.ads.interactivemedia.v3.impl.data.NetworkResponseData;

public interface NetworkRequestHandler {
   NetworkResponseData execute(NetworkRequestData pRequestData);
}
