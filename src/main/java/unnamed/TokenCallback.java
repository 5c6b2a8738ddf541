package unnamed;

/** Receives a token, or a URL whose token placeholders have been filled; "" when none came. */
public interface TokenCallback {
    void onToken(String token);
}
