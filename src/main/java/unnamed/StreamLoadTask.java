/*
 * Handles the outcome of a stream lookup, reading the resolver from holder.target and the
 * request's media, listener and source loader. It acts only when the resolver is not released and
 * this task's call is still its pending call, then clears that call. Exactly one outcome follows,
 * in order of precedence: a server-problem error, HLS playback with fixed headers, playing the
 * listed sources, resolving the channel again, or the resolver's fallback.
 */
package unnamed;

import android.net.Uri;

import app.zaldero.com.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.internal.connection.RealCall;

public final class StreamLoadTask implements Runnable {
    public final ArrayList sources;
    public final RealCall call;
    public final boolean hasSources;
    public final boolean isHls;
    public final String streamUrl;
    public final boolean serverError;
    public final AudioOutputController holder;

    public StreamLoadTask(
            AudioOutputController holder,
            RealCall call,
            boolean serverError,
            boolean isHls,
            String streamUrl,
            boolean hasSources,
            ArrayList sources
    ) {
        // The flags and the source list are fixed by the creator of the task and only read in run.
        this.holder = holder;
        this.call = call;
        this.serverError = serverError;
        this.isHls = isHls;
        this.streamUrl = streamUrl;
        this.hasSources = hasSources;
        this.sources = sources;
    }

    @Override
    public final void run() {
        UrlResolver resolver = (UrlResolver) this.holder.target;
        boolean released = resolver.released;
        ErrorSink request = resolver.request;
        ChannelSource data = (ChannelSource) request.media;
        ErrorReporter listener = (ErrorReporter) request.listener;
        ChannelSourceResolver loader = (ChannelSourceResolver) request.resolver;

        // A released resolver or a newer pending call makes this result stale, and it is dropped
        // without any callback.
        if (!released && resolver.pendingCall == this.call) {
            resolver.pendingCall = null;

            // A server error wins over every other flag; with serverError and isHls both true only
            // the error is reported.
            if (this.serverError) {
                loader.reportError(listener,  loader.context.getString(R.string.player_stream_server_problem));
                return;
            }

            if (this.isHls) {

                // The fragment is set through encodedFragment, which replaces any fragment the URL
                // already had.
                String streamUrl = this.streamUrl;
                // URLs without ".m3u8" get an HLS fragment so they are played as HLS
                String hlsUrl = Boolean.valueOf(!streamUrl.contains(".m3u8"))
                        ? Uri.parse(streamUrl)
                        .buildUpon()
                        .encodedFragment("media-hls.m3u8")
                        .build()
                        .toString()
                        : streamUrl;

                // Insertion order is kept for these headers before they are combined with the
                // media's base headers by buildHeaders.
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("Accept", "*/*");
                headers.put("Accept-Language", "en-US,en;q=0.9");
                // These fields are written onto the request's own ChannelSource, so the referer,
                // origin, agent, URL and format stay on that object after play.
                data.referer = "https://ok.ru/";
                data.origin = "https://ok.ru";
                data.userAgent = (String) request.userAgent;
                data.headers = ChannelSourceResolver.buildHeaders(data.baseHeaders(), headers);
                data.url = hlsUrl;
                data.format = "m3u8";
                loader.play(listener, data);
                return;
            }

            // With hasSources true, a null or empty list falls back to resolving the channel; with
            // hasSources false the fallback runs whatever the list holds.
            if (this.hasSources) {
                if (this.sources == null || this.sources.isEmpty()) {
                    loader.resolveChannel( (Channel) request.channel, data, listener);
                } else {
                    resolver.playSources(this.sources);
                }
            } else {
                resolver.fallback();
            }

        }
    }
}
