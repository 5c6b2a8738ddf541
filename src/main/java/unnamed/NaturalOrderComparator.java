/*
 * Orders two objects by casting the first to Comparable and calling compareTo; a null or
 * non-Comparable first argument throws.
 */
package unnamed;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    @Override
    public final int compare(Object x, Object y) {
        Comparable<Object> a = (Comparable<Object>)x;
        return a.compareTo((Comparable) y);
    }
}
