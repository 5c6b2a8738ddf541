package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Completes one step of source resolution. Mode 0 handles detail data and then fetches a seed;
 * mode 1 uses the seed to try a known source. Both constructors take the same arguments; only
 * their order picks the mode.
 */
public final class SeedFetchCallback implements Callback2 {
    public final byte mode;
    public final ChannelSourceResolver session;
    public final FallbackRunnable callback;
    public final Channel config;
    public final ChannelSource item;
    public final ErrorReporter options;
    public final MediaTarget sink;

    public SeedFetchCallback(ChannelSourceResolver session, MediaTarget sink, Channel config, ChannelSource item, ErrorReporter options, FallbackRunnable callback) {
        this.mode = 0;
        this.session = session;
        this.sink = sink;
        this.config = config;
        this.item = item;
        this.options = options;
        this.callback = callback;
    }

    public SeedFetchCallback(ChannelSourceResolver session, FallbackRunnable callback, Channel config, ChannelSource item, ErrorReporter options, MediaTarget sink) {
        this.mode = 1;
        this.session = session;
        this.callback = callback;
        this.config = config;
        this.item = item;
        this.options = options;
        this.sink = sink;
    }

    @Override
    public final void onResult(Exception error, Object result) {
        String response = (String) result;
        if (this.mode == 0) {
            ChannelSourceResolver resolver = this.session;
            // Details are applied only while resolution is unfinished, but the seed fetch still
            // follows even after an error or an empty response.
            boolean finished = resolver.finished.get();
            if (!finished && error == null && !TextUtils.isEmpty(response)) {
                ChannelSourceResolver.applyTmdbDetails(this.sink, response);
            }
            resolver.fetchSeedThen(this.config, this.item, this.options, this.sink, this.callback);
            return;
        }

        ChannelSourceResolver resolver = this.session;
        // A resolver that has already finished ignores late seed responses.
        if (resolver.finished.get()) {
            return;
        }
        String seed = "";
        if (!TextUtils.isEmpty(response)) {
            try {
                seed = new JSONObject(response).optString("seed", "").trim();
            } catch (Exception e) {
                // A malformed response is treated as having no seed.
            }
        }
        // An error, or a missing seed, hands control to the fallback callback. The known-source
        // attempt starts at index 0.
        if (error == null && !TextUtils.isEmpty(seed)) {
            resolver.tryKnownSource(this.config, this.item, this.options, this.sink, seed, 0, this.callback);
        } else {
            this.callback.run();
        }
    }
}
