/*
 * Read-only list that computes every element from a source object on each get and stores none of
 * them. The kind byte chooses how. Kind 0 reads int values from a CompanionItem source through
 * PackedIntList and turns each into a ValueType. Any other kind passes entries of the source array
 * object through an ElementMapper.
 */
package unnamed;

import java.util.AbstractList;

public final class MappedList extends AbstractList {
    public final byte kind;
    public final Object source;
    public final Object mapper;

    public MappedList(Object source, Object mapper, byte kind) {
        super();
        this.kind = kind;
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final Object get(int i) {
        byte kind = this.kind;
        Object source = this.source;
        Object mapper = this.mapper;

        switch (kind) {
            case 0: {
                CompanionItem items = (CompanionItem) source;
                int number = ((PackedIntList) items).getInt(i);
                ValueType value = ValueType.fromNumber(number);
                // A null from fromNumber becomes UNKNOWN, so kind 0 never returns a null element.
                return value == null ? ValueType.UNKNOWN : (Object) value;
            }
            default:
                ElementMapper elementMapper = (ElementMapper) mapper;
                ads_mobile_sdk.jb1 array = (ads_mobile_sdk.jb1) source;
                array.d(i);
                return elementMapper.map(array.b[i]);
        }
    }

    @Override
    public final int size() {
        switch (kind) {
            case 0:
                return ((CompanionItem) source).size();
            default:
                return ((ads_mobile_sdk.jb1) source).c;
        }
    }
}
