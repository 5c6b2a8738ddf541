/*
 * Holds the settings for a media volume control and builds its VolumeProvider on the first
 * getVolumeProvider call, caching it afterwards. API 30 and later use VolumeProviderApi30, which
 * also receives controlId. Older versions use LegacyVolumeProvider. Both receive this holder and
 * the currentVolume as it stands at that first call.
 */
package unnamed;

import android.media.VolumeProvider;
import android.os.Build;
import android.os.Handler;

public final class VolumeProviderHolder {
    public final VolumeChangeCallback callback;
    public final Handler handler;
    public final byte controlType;
    public final int maxVolume;
    public int currentVolume;
    public VolumeProvider volumeProvider;
    public final String controlId;

    public VolumeProviderHolder(int controlType, int maxVolume, int currentVolume, String controlId, Handler handler, VolumeChangeCallback callback) {
        this.handler = handler;
        this.callback = callback;
        // The type is narrowed to a byte, so values outside -128..127 wrap.
        this.controlType = (byte) controlType;
        this.maxVolume = maxVolume;
        this.currentVolume = currentVolume;
        this.controlId = controlId;
    }

    public final VolumeProvider getVolumeProvider() {
        if (volumeProvider == null) {
            if (Build.VERSION.SDK_INT >= 30) {
                volumeProvider = new VolumeProviderApi30(this, controlType, maxVolume, currentVolume, controlId);
            } else {
                volumeProvider = new LegacyVolumeProvider(this, controlType, maxVolume, currentVolume);
            }
        }
        return volumeProvider;
    }
}
