package unnamed;

/** The playback settings a ParametersListener is told about (speed and pitch). */
public class PlaybackSettings {
    public float speed = 1f;
    public float pitch = 1f;
}
