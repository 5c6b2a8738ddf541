package unnamed;

/**
 * One embed stream a live-sports server offers for an event: the server it came from, its stream
 * number, language, whether it is HD, and the embed page URL that plays it.
 */
public final class EmbedCandidate {
    public String serverUrl;
    public int streamNumber;
    public String language;
    public boolean hd;
    public String embedUrl;
}
