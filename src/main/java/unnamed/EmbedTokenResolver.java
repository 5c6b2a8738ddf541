package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.ResolvingDataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives every request of a token-protected embedded HLS stream what the embed page gave the
 * playlist: the current token on requests to the stream's host that carry none, and the source's
 * headers (referer, origin, user agent...).
 */
public final class EmbedTokenResolver implements ResolvingDataSource.Resolver {
    public final HlsEmbedSource source;
    public final Map<String, String> headers;

    public EmbedTokenResolver(HlsEmbedSource source, Map<String, String> headers) {
        this.source = source;
        this.headers = headers;
    }

    @Override
    public DataSpec resolveDataSpec(DataSpec dataSpec) {
        Uri uri = dataSpec.uri;
        DataSpec.Builder builder = dataSpec.buildUpon();
        String host = source.uri != null ? source.uri.getHost() : null;
        if (host != null && host.equalsIgnoreCase(uri.getHost())
                && TextUtils.isEmpty(uri.getQueryParameter("token")) && TextUtils.isEmpty(uri.getQueryParameter("t"))) {
            builder.setUri(uri.buildUpon().appendQueryParameter("token", source.token).build());
        }
        if (headers != null && !headers.isEmpty()) {
            Map<String, String> requestHeaders = new HashMap<>(headers);
            requestHeaders.putAll(dataSpec.httpRequestHeaders);
            builder.setHttpRequestHeaders(requestHeaders);
        }
        return builder.build();
    }
}
