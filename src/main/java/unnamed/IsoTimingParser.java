/*
 * Works as the media3 ParsingLoadable parser for a server-time response: it reads only the first
 * line of the UTF-8 body, trims it and hands it to Util.parseXsDateTime.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Reads a server time given as one ISO 8601 date-time line (e.g. 2014-06-19T23:07:42.123Z), in ms since the epoch. */
public final class IsoTimingParser implements ParsingLoadable.Parser<Long> {
    @Override
    public Long parse(Uri uri, InputStream inputStream) throws IOException {
        String line = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8)).readLine();
        // readLine gives null only when the body has no characters at all, so an empty response
        // fails as malformed instead of returning null.
        if (line == null) {
            throw ParserException.createForMalformedManifest("Empty server time response", null);
        }
        return Util.parseXsDateTime(line.trim());
    }
}
