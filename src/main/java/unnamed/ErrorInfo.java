/*
 * Adapts a list to the indexed iterator base: the list's size bounds iteration from start index i,
 * and elementAt reads list.get.
 */
package unnamed;

public final class ErrorInfo extends IndexedListIterator {
    public final java.util.List list; // ErrorCodes: Guava's ImmutableList

    public ErrorInfo(java.util.List geofenceStatusCodes, int i) {
        super(geofenceStatusCodes.size(), i);
        this.list = geofenceStatusCodes;
    }

    @Override
    public final Object elementAt(int i) {
        return this.list.get(i);
    }
}
