package unnamed;

/** One embed stream a live-sports server offers for an event: a StreamInfo under the name its parser uses. */
public final class EmbedCandidate extends StreamInfo {
}
