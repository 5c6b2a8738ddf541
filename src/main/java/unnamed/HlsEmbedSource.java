package unnamed;

import java.net.URI;
import java.util.regex.Pattern;

/**
 * An HLS stream that an embed page hands out behind a short-lived token: the playlist link, the
 * two parts of its path the request matcher captured (the stream's folder and name), and the
 * token every request of the stream must carry. pattern finds the token parameter in a media
 * link, so a request can be given the current token.
 */
public final class HlsEmbedSource {
    public static final Pattern pattern = Pattern.compile("([?&])(token|t)=([^&#]*)");

    public final URI uri;
    public final String pathPrefix;
    public final String streamName;
    public final String token;

    public HlsEmbedSource(URI uri, String pathPrefix, String streamName, String token) {
        this.uri = uri;
        this.pathPrefix = pathPrefix;
        this.streamName = streamName;
        this.token = token;
    }
}
