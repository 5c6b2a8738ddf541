/*
 * A List that can also hand back an underlying value through unwrapValue().
 */
package unnamed;

import java.util.List;

public interface ValueList extends List {
    Object unwrapValue();
}
