package unnamed;

import app.zaldero.com.PlayerActivity;

/**
 * Holds a screen for a callback that outlives one call. As the result receiver of a source
 * resolution (ChannelSourceResolver) it carries what the player screen asked with: the original
 * source, the filter of skipped addresses, whether the source was scraped, its metadata and title.
 * A resolved source is opened on the main thread if this resolution is still the screen's active
 * one; a failure is reported the same way.
 */
public final class ActivityHolder implements ErrorReporter {
    /** The screen: a PlayerActivity for a source resolution, the notification list for its rows. */
    public Object activity;
    public ChannelSourceResolver resolver;
    public ChannelSource source;
    public NameFilter filter;
    public boolean scraped;
    public VodSource metadata;
    public String title;

    @Override
    public void onResolved(ChannelSource resolved) {
        PlayerActivity player = (PlayerActivity) activity;
        player.runOnUiThread(new MediaOpenTask(this, resolver, resolved, source, filter, scraped, metadata, title));
    }

    @Override
    public void onError(String message) {
        PlayerActivity player = (PlayerActivity) activity;
        player.runOnUiThread(() -> {
            if (player.isActiveResolver(resolver)) {
                player.showSourceError(message == null ? "" : message);
            }
        });
    }
}
