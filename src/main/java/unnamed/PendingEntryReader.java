/*
 * Reads the head of a shared string queue without removing it and parses it into a KeyValueEntry.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.regex.Pattern;

public final class PendingEntryReader {
    public static WeakReference pendingRef;

    public QueueStore entryQueue;


    public final synchronized KeyValueEntry peekEntry() {
        QueueStore store = this.entryQueue;
        String item;
        // Locks the deque itself, so the peek stays consistent with any code that locks the same
        // deque.
        synchronized ((ArrayDeque) store.queue) {
            item = (String) ((ArrayDeque) store.queue).peek();
        }
        Pattern pattern = KeyValueEntry.PATTERN;

        KeyValueEntry entry = null;
        if (!TextUtils.isEmpty(item)) {
            // Entries are stored as "first!second".
            String[] split = item.split("!", -1);
            // The -1 limit keeps empty trailing parts, so "a!" yields ("a", ""), while "a!b!c" or
            // a string without "!" yields null; an empty queue also gives null.
            if (split.length == 2) {
                entry = new KeyValueEntry(split[0], split[1]);
            }
        }
        return entry;
    }


}
