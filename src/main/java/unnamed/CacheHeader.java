/*
 * Saves a four-field cache header to a binary file and reads it back. The layout is fixed at 24
 * bytes: entryCount and version as 4-byte ints, then createdAt and updatedAt as 8-byte longs, all
 * big-endian as DataOutputStream writes them. Equality and hashing compare all four fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheHeader {

    public final int version;
    public final long createdAt;
    public final int entryCount;
    public final long updatedAt;

    /**
     * The parameter order matches the on-disk field order, which read depends on because it passes
     * the four values by position.
     */
    public CacheHeader(int entryCount, int version, long createdAt, long updatedAt) {
        this.entryCount = entryCount;
        this.version = version;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public static CacheHeader read(File file) throws IOException {
        try (DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file))) {
            // Java evaluates arguments left to right, so the reads happen in file order. A file
            // shorter than 24 bytes makes DataInputStream throw EOFException.
            return new CacheHeader(dataInputStream.readInt(), dataInputStream.readInt(), dataInputStream.readLong(), dataInputStream.readLong());
        }
    }

    public final void write(File file) throws IOException {
        // Any existing file is removed before writing. The result of delete is not checked.
        file.delete();
        try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file))) {
            dataOutputStream.writeInt(this.entryCount);
            dataOutputStream.writeInt(this.version);
            dataOutputStream.writeLong(this.createdAt);
            dataOutputStream.writeLong(this.updatedAt);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof CacheHeader)) {
            return false;
        }
        CacheHeader other = (CacheHeader) obj;
        // All four fields must match. hashCode hashes the same four fields, so equal headers
        // always hash alike.
        if (this.entryCount == other.entryCount && this.createdAt == other.createdAt && this.version == other.version && this.updatedAt == other.updatedAt) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.version, this.createdAt, this.entryCount, this.updatedAt);
    }
}
