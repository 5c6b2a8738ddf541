package unnamed;

/**
 * Codec of the encoded server link the user may store under "pref_server_link". The encoding hides
 * a host name; this build carries no decoder for it, so every link is refused and the API client
 * stays on its default base URL (ApiClient.getServerBaseUrl catches the refusal).
 */
public final class ServerCodeCodec {

    private ServerCodeCodec() {
    }

    public static String decode(String serverLink) {
        throw new IllegalArgumentException("encoded server links are not decoded in this build");
    }
}
