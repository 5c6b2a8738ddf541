package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Two maps and a value saved together. Kind 4 is the cinema tab's snapshot of its section rows:
 * primary holds the rows' list states by section key (insertion ordered), secondary the rows'
 * pager pages by section key, value the key of the row that last held focus.
 */
public final class StateBundle {
    public final byte kind;
    public final Object primary;
    public final Object secondary;
    public Object value;

    public StateBundle(byte kind) {
        this.kind = kind;
        this.primary = new LinkedHashMap();
        this.secondary = new HashMap();
    }
}
