package unnamed;

/** Told that playback settings changed, with the flag that came with the change. */
public interface ParametersListener {
    void onParametersChanged(PlaybackSettings settings, boolean flag);
}
