/*
 * Iterator over an ErrorCodes list whose size is fixed when constructed and which starts at index
 * i.
 */
package unnamed;

public final class ErrorInfo extends IndexedListIterator {
    public final ErrorCodes list;

    public ErrorInfo(ErrorCodes geofenceStatusCodes, int i) {
        super(geofenceStatusCodes.size(), i);
        this.list = geofenceStatusCodes;
    }

    @Override
    public final Object elementAt(int i) {
        // Reads elements directly from the list, so later changes to the list show through.
        return this.list.get(i);
    }
}
