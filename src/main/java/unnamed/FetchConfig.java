package unnamed;

/** The settings a download is started with (what to fetch and how to cache it). */
public interface FetchConfig {
}
