package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;

import java.util.Arrays;
import java.util.List;

/**
 * Follows the audio output capabilities (ActionReceiver kind 2, on HDMI audio plug broadcasts): keeps
 * the audio attributes and routed device they are resolved for, and tells its listener when they change.
 */
public final class CapabilitiesTracker {
    public final Context context;
    public final AudioCapabilitiesReceiver.Listener listener;
    public AudioAttributes attributes;
    public AudioDeviceInfo routedDevice;
    public AudioCapabilities capabilities;

    public CapabilitiesTracker(Context context, AudioCapabilitiesReceiver.Listener listener, AudioAttributes attributes, AudioDeviceInfo routedDevice) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.attributes = attributes;
        this.routedDevice = routedDevice;
    }

    /** The audio output devices connected now. */
    public final List currentDevices() {
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        return Arrays.asList(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
    }

    /** Stores new capabilities and tells the listener, only when they differ from the known ones. */
    public final void onCapabilitiesChanged(AudioCapabilities newCapabilities) {
        if (newCapabilities.equals(this.capabilities)) {
            return;
        }
        this.capabilities = newCapabilities;
        this.listener.onAudioCapabilitiesChanged(newCapabilities);
    }
}
