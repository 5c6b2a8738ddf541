package unnamed;

import android.os.Build;

import java.security.spec.AlgorithmParameterSpec;
import java.util.Objects;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

public abstract class CipherUtil {
    public static final AlgorithmTag ANDROID_COMPAT_TAG = new AlgorithmTag((byte) 2);

    public static AlgorithmParameterSpec buildCipherSpec(byte[] buf, int offset, int len) {
        int apiLevel = BuildConstants.apiLevel;
        Integer androidApi;
        if (Objects.equals(System.getProperty("java.vendor"), "The Android Project")) {
            androidApi = Build.VERSION.SDK_INT;
        } else {
            androidApi = null;
        }
        if (androidApi != null && androidApi.intValue() <= 19) {
            return new IvParameterSpec(buf, offset, len);
        }
        return new GCMParameterSpec(128, buf, offset, len);
    }
}
