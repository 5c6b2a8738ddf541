package unnamed;

import java.util.Map;
import java.util.function.BiConsumer;

/** Copies each request header with a name and a value into the target map. */
public final class HeaderCollector implements BiConsumer<String, String> {
    public final Map<String, String> target;
    public final byte kind;

    public HeaderCollector(Map<String, String> target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(String name, String value) {
        if (name != null && value != null) {
            target.put(name, value);
        }
    }
}
