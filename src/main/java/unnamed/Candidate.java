package unnamed;

/** A stream link offered by a source API, with its quality, type and server label. */
public final class Candidate {
    public final String url;
    public final String quality;
    public final String type;
    public final String server;

    public Candidate(String url, String quality, String type, String server) {
        this.url = url;
        this.quality = quality;
        this.type = type;
        this.server = server;
    }
}
