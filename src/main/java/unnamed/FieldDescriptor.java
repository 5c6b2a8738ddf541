/*
 * Immutable record of a field's tag, name, number and label, beside two shared SortComparator
 * constants; the constructor takes tag, name, number, label in that order.
 */
package unnamed;

public final class FieldDescriptor {
    public static final SortComparator KEY_TYPE = new SortComparator((byte) 25);
    public static final SortComparator VALUE_TYPE = new SortComparator((byte) 26);
    public final String label;
    public final String name;
    public final int number;
    public final int tag;

    public FieldDescriptor(int tag, String name, int number, String label) {
        this.tag = tag;
        this.number = number;
        this.name = name;
        this.label = label;
    }
}
