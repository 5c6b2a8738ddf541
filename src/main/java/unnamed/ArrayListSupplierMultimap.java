/*
 * A list multimap sized for about 12 keys, whose value lists are ArrayLists each created with room
 * for 3 values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class ArrayListSupplierMultimap extends ListMultimapBase {
    public final transient byte expectedValuesPerKey;

    public ArrayListSupplierMultimap() {
        super(Capacity.withExpectedSize(12));
        Base64Utils.checkNonNegative(3, "expectedValuesPerKey");
        this.expectedValuesPerKey = 3;
    }

    @Override
    public final Collection createCollection() {
        return new ArrayList(expectedValuesPerKey);
    }
}
