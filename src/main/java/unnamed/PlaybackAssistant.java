package unnamed;

/**
 * The playback assistant slot of the player screen (field playbackAssistant). The screen declares
 * it and nothing reads or sets it yet, so it has no members.
 */
public final class PlaybackAssistant {
}
