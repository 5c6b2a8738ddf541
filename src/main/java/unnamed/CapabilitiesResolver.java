package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilities;

import java.util.List;

/** Works out the audio output capabilities after an HDMI audio plug broadcast (ActionReceiver kind 2). */
public final class CapabilitiesResolver {
    private CapabilitiesResolver() {
    }

    /**
     * A routed device that is no longer among the connected devices is not used; the capabilities are
     * then read for the default route. The plug broadcast itself is the sticky one media3 reads.
     */
    public static AudioCapabilities resolve(Context context, Intent intent, AudioAttributes attributes, AudioDeviceInfo routedDevice, List devices) {
        AudioDeviceInfo device = routedDevice;
        if (device != null && devices != null) {
            boolean connected = false;
            for (Object candidate : devices) {
                if (((AudioDeviceInfo) candidate).getId() == device.getId()) {
                    connected = true;
                    break;
                }
            }
            if (!connected) {
                device = null;
            }
        }
        return AudioCapabilities.getCapabilities(context, attributes, device);
    }
}
