package unnamed;

import kotlin.jvm.functions.Function0;

/** Kind 1: supplies the VIP Plus login that an access watcher checks. */
public final class LoginLambda implements Function0<String> {
    public final String login;
    public final byte kind;

    public LoginLambda(String login, byte kind) {
        this.login = login;
        this.kind = kind;
    }

    @Override
    public String invoke() {
        return login;
    }
}
