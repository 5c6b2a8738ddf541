package unnamed;

import java.io.IOException;

/**
 * A playlist that cannot be read as M3U: its message is the failure code the VIP Plus screen maps
 * to a text ("m3u_line_too_long", "not_m3u_playlist").
 */
public final class PlaylistFormatException extends IOException {
    public PlaylistFormatException(String code) {
        super(code);
    }
}
