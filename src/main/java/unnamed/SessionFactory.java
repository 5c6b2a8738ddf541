/*
 * Function that ignores its string argument and builds a fresh SessionState and SessionHandle on
 * each call, then marks the shared CreationFlag as created.
 */
package unnamed;

import java.util.function.Function;

public final class SessionFactory implements Function {
    public final SessionConfig config;
    public final SessionRegistry registry;
    public final CreationFlag creationFlag;

    public SessionFactory(SessionConfig config, SessionRegistry registry, CreationFlag creationFlag) {
        this.config = config;
        this.registry = registry;
        this.creationFlag = creationFlag;
    }

    @Override
    public final Object apply(Object obj) {
        String it = (String) obj;
        SessionState state = new SessionState(this.config, this.registry);
        SessionHandle handle = new SessionHandle(state);
        // Set only after both constructors return, so a throwing constructor leaves the flag
        // untouched.
        this.creationFlag.created = true;
        return handle;
    }
}
