/*
 * List contract adding getLast, copyToList and makeImmutable for implementations to define.
 */
package unnamed;

import java.util.List;

public interface RecordList extends List {
    Object getLast();

    List copyToList();

    void makeImmutable();
}
