/*
 * A List that also exposes an underlying raw value object.
 */
package unnamed;

import java.util.List;

public interface ExtendedList<E> extends List<E> {
    Object getRawValue();
}
