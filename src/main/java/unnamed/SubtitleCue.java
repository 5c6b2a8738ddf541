package unnamed;

/** One timed line of a parsed subtitle file: shown from startMs to endMs (player position). */
public final class SubtitleCue {
    public final long startMs;
    public final long endMs;
    public final String text;

    public SubtitleCue(long startMs, long endMs, String text) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.text = text;
    }
}
