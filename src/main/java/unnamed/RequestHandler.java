/*
 * One-method contract that handles a k84 request with a kt callback.
 */
package unnamed;

import ads_mobile_sdk.k84;
import ads_mobile_sdk.kt;

public interface RequestHandler {
    Object handle(k84 request, kt callback);
}
