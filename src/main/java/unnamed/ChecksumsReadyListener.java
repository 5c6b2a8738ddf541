/*
 * Receives the checksums reported for a package and passes one result to the callback: a hex
 * string built from the value of the first type-8 checksum. The callback gets null when the list
 * is null, when no entry has that type, or when anything throws while converting.
 */
package unnamed;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;

public final class ChecksumsReadyListener implements PackageManager.OnChecksumsReadyListener {
    public final ChecksumCallback callback;

    public ChecksumsReadyListener(ChecksumCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback is invoked exactly once per call, on every path.
     */
    public final void onChecksumsReady(List list) {
        ValueCallback callback = this.callback;
        if (list == null) {
            callback.onValue(null);
            return;
        }
        try {
            int size = list.size();
            int i = 0;
            for (int index = 0; index < size; index++) {
                ApkChecksum checksum = CompatHelper.asApkChecksum(list.get(index));
                // Type 8 is the checksum that gets hex-encoded and reported.
                if (checksum.getType() == 8) {
                    byte[] value = checksum.getValue();
                    // Each byte becomes two characters, so the array is twice the value length.
                    char[] hex = new char[value.length << 1];
                    for (; i < value.length; i++) {
                        byte b = value[i];
                        char[] digits = HexEncoding.hexDigits;
                        // The high nibble comes first, then the low nibble. For byte 0x3C,
                        // digits[3] is followed by digits[12].
                        char high = digits[(b & 0xff) >>> 4];
                        int position = i << 1;
                        hex[position] = high;
                        hex[position + 1] = digits[b & 0xf];
                    }
                    callback.onValue(new String(hex));
                    return;
                }
            }
            callback.onValue(null);
        } catch (Throwable e) {
            callback.onValue(null);
        }
    }
}
