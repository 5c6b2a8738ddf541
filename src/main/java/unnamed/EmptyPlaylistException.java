package unnamed;

import java.io.IOException;

/**
 * A playlist that parsed to no channel. It is thrown before the staged rows replace the stored
 * list, so the cache keeps what it had; the loaders report it as "empty_playlist".
 */
public final class EmptyPlaylistException extends IOException {
    public EmptyPlaylistException(String message) {
        super(message);
    }
}
