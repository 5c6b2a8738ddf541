/*
 * Reads a package's signatures through PackageManager.getPackageInfo, passing its kind byte to the
 * superclass. A package that is not installed raises NameNotFoundException to the caller.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class SignatureProvider extends PackageSignatureReader {
    @Override
    public final Signature[] getSignatures(String packageName, PackageManager pm) throws PackageManager.NameNotFoundException {
        // 64 is PackageManager.GET_SIGNATURES
        PackageInfo pkgInfo = pm.getPackageInfo(packageName, 64);
        return pkgInfo.signatures;
    }

    public SignatureProvider(byte kind) {
        super(kind);
    }
}
