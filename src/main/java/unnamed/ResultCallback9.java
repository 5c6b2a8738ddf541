/*
 * Handles a JSON object with a continuation, returning an untyped result.
 */
package unnamed;

import com.google.gson.JsonObject;

public interface ResultCallback9 {
    Object handle(JsonObject json, ads_mobile_sdk.k continuation);
}
