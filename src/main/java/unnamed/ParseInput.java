package unnamed;

import java.io.IOException;

/**
 * A playlist source that PlaylistCache.replaceChannels reads: parse() reads the whole playlist and hands each
 * channel to the given sink (the staging-table writer), throwing IOException when the source cannot be read.
 */
public interface ParseInput {

    void parse(ChannelSink sink) throws IOException;
}
