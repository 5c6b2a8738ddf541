/*
 * Produces an iterator of records from a Vorbis comment for a given string.
 */
package unnamed;

import java.util.Iterator;

public interface RecordIteratorFactory {
    Iterator iterateRecords(VorbisComment vorbisComment, String str);
}
