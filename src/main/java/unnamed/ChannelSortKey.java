package unnamed;

import java.util.function.Function;

/**
 * Sort key of a station. Kind 1 is its title in the app language, as the list shows it (the
 * radio tab's "by name" order).
 */
public final class ChannelSortKey implements Function<Channel, String> {
    public final RadioFragment fragment;
    public final byte kind;

    public ChannelSortKey(RadioFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final String apply(Channel channel) {
        return fragment.channelTitle(channel);
    }
}
