package unnamed;

import com.google.gson.JsonIOException;

/**
 * The constructor Gson gets for a type it cannot make (an interface, an abstract class, an inaccessible
 * constructor): each construct() fails with the message given. The flag is kept as given (the callers pass false).
 */
public final class ErrorInstanceCreator implements ObjectCreator {
    public final byte kind;
    public final String message;
    public final boolean flag;

    public ErrorInstanceCreator(byte kind, String message, boolean flag) {
        this.kind = kind;
        this.message = message;
        this.flag = flag;
    }

    @Override
    public final Object construct() {
        throw new JsonIOException(this.message);
    }
}
