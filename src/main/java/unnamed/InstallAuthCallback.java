/*
 * Passes the result of an install authorization, either a token or an error, to ApiClient's
 * pending callbacks for one install id.
 */
package unnamed;

import android.text.TextUtils;

public final class InstallAuthCallback implements StringResultCallback {
    public final String installId;

    public InstallAuthCallback(ApiClient apiClient, String installId) {
        this.installId = installId;
    }

    @Override
    public final void onError(String error) {
        // A null or empty error becomes "install_auth_error", so callbacks never get an empty
        // error.
        ApiClient.notifyPendingCallbacks(this.installId, null, TextUtils.isEmpty(error) ? "install_auth_error" : error);
    }

    @Override
    public final void onSuccess(String token) {
        ApiClient.notifyPendingCallbacks(this.installId, token, null);
    }
}
