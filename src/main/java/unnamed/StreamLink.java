package unnamed;

/** One playable link of a sports event: a StreamInfo under the name its parser uses. */
public final class StreamLink extends StreamInfo {
}
