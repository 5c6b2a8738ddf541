/*
 * Ties request failures and a Play Store version check to an InstallReferrerHelper. One
 * constructor takes the helper from a Request and the other takes it directly. Failures are
 * forwarded unchanged to the helper's handleFailure.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class InstallReferrerChecker implements Callback2 {
    public final InstallReferrerHelper owner;

    public InstallReferrerChecker(Request request) {
        this.owner = request.owner;
    }

    @Override
    public final void onFailure(String str, int i, IOException exception, byte[] bytes, Map map) {
        this.owner.handleFailure(i, exception, bytes);
    }

    public final boolean isPlayStoreVersionSupported() {
        final InstallReferrerHelper owner = this.owner;
        try {
            // Supported means the installed com.android.vending package has a versionCode of at
            // least 80837300.
            return PackageInfoUtils.forContext(owner.context).getPackageInfo(128, "com.android.vending").versionCode
                    >= 80837300;
        } catch (Exception e) {
            // Any exception, such as a missing package, is logged through the owner's logger and
            // counts as unsupported.
            InstallReferrerHelper.ensureInitialized(owner.logger);
            owner.logger.errors.report(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
    }

    public InstallReferrerChecker(InstallReferrerHelper owner) {
        this.owner = owner;
    }
}
