/*
 * An ArrayList that also carries a mutable name string.
 */
package unnamed;

import java.util.ArrayList;

public final class NamedList extends ArrayList {
    public String name;
}
