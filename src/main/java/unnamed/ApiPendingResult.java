/*
 * Gives BasePendingResult a concrete final type whose constructor passes the client bridge
 * straight through.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ApiPendingResult extends BasePendingResult {
    public ApiPendingResult(ApiClientBridge client) {
        super(client);
    }
}
