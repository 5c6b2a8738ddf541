/*
 * Holds a system id, a kind, key ids and data, built from either UUID or string input;
 * getKeyLength maps kind 2 to 2048, kind 3 to 512 and any other kind to 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public final class PsshData {

    public final Object systemId;        // either UUID or String
    public final short kind;
    public final Object keyIds; // a List or a UUID array
    public final byte[] data;

    public PsshData(UUID systemId, int kind, byte[] data, UUID[] keyIds) {
        this.systemId = systemId;
        this.kind = (short) kind;
        this.keyIds = keyIds;
        this.data = data;
    }

    public PsshData(int unused, String systemId, int kind, ArrayList keyIds, byte[] data) {
        super();
        this.data = data;
        this.kind = (short) kind;
        this.systemId = systemId;
        // A null list becomes the empty list; otherwise the field is a read-only view, so later
        // changes to the caller's list still show through.
        this.keyIds = (keyIds == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(keyIds));
    }

    public final int getKeyLength() {
        switch (kind) {
            case 2:
                return 2048;
            case 3:
                return 512;
            default:
                return 0;
        }
    }

}
