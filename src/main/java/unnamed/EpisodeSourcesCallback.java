package unnamed;

/** Receiver of a VOD episode's sources, or of the error code. */
public interface EpisodeSourcesCallback {
    void onSources(EpisodeSources sources);

    void onError(String error);
}
