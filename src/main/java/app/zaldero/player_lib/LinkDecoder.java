package app.zaldero.player_lib;

/**
 * The server link the settings store is kept encoded. This build decodes no hidden link: every
 * link is refused, and callers keep their default server.
 */
public final class LinkDecoder {
    private LinkDecoder() {
    }

    public static String decode(String encodedLink) throws Exception {
        throw new Exception("encoded server links are not decoded");
    }
}
