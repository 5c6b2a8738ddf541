/*
 * Base log sink whose defaults drop messages, return an empty policy and use the default
 * formatter; subclasses override what they need.
 */
package unnamed;

import java.util.logging.Level;

public abstract class LogSink {
    public void log(String str, Level level, boolean z) {
    }

    public ValueWrapper getPolicy() {
        return ValueWrapper.EMPTY;
    }

    public Formatter getFormatter() {
        return Formatters.DEFAULT;
    }
}
