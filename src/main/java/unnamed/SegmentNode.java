/*
 * A linked segment that packs a pointer count and a cleaned-slot count into one volatile int. It
 * reads as removed when that int equals maxSlots and a next segment exists. At that point
 * tryIncPointers refuses a new pointer and decPointers reports true. onCleaned calls remove once
 * the count reaches maxSlots. The word is changed through an AtomicIntegerFieldUpdater and through
 * Unsafe, using an offset found at class load.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import sun.misc.Unsafe;

public abstract class SegmentNode extends SegmentBase implements Removable {

    // Pointer count in the bits from 16 up, cleaned slot count below them.
    @SuppressWarnings("unused")
    private volatile int cleanedAndPointers$volatile;

    public static final AtomicIntegerFieldUpdater cleanedAndPointersUpdater = AtomicIntegerFieldUpdater.newUpdater(SegmentNode.class, "cleanedAndPointers$volatile");

    public final long segmentId;

    public static final long cleanedAndPointersOffset;

    static {
        try {
            cleanedAndPointersOffset = UnsafeAccess.UNSAFE.objectFieldOffset(SegmentNode.class.getDeclaredField("cleanedAndPointers$volatile"));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public SegmentNode(long id, SegmentNode prev, int pointers)
    {
            super(prev);
            this.segmentId = id;
            // Starts with no cleaned slots; for example, 2 pointers gives 131072.
            cleanedAndPointers$volatile = pointers << 16;
        }

        @Override
        public final boolean isRemoved()
        {
            int thisVar = UnsafeAccess.UNSAFE.getIntVolatile(this, (long) SegmentNode.cleanedAndPointersOffset);
            // The whole int is compared, so while maxSlots is below 65536 any pointer left blocks
            // removal. For example, with maxSlots 32, one pointer and 32 cleaned slots, the word
            // is 65568, not 32.
            return (thisVar == this.maxSlots() && this.next() != null);
        }

        public final boolean decPointers() {
            // Drops one pointer (65536) and returns whether that left the segment in the removed
            // state.
            return (cleanedAndPointersUpdater.addAndGet(this, -65536) == this.maxSlots() && this.next() != null);
        }


        public final void onCleaned() {
            if(cleanedAndPointersUpdater.incrementAndGet(this) == this.maxSlots()) {
                this.remove();
            }
        }

        public final boolean tryIncPointers() {
            Unsafe unsafe;
            long offset;
            int current;
            do {
                unsafe = UnsafeAccess.UNSAFE;
                offset = SegmentNode.cleanedAndPointersOffset;
                current = unsafe.getIntVolatile(this, offset);
                // A removed segment is never revived. Otherwise the CAS adds one pointer, and the
                // loop retries if another thread changed the word in between.
                if (current == this.maxSlots() && this.next() != null) {
                    return false;
                }
            } while (!unsafe.compareAndSwapInt(this, offset, current, current + 65536));
            return true;
        }

        public abstract int maxSlots();

        public abstract void onSlotCleaned(int index, CoroutineContextRef context);

        // Rethrows the original throwable without wrapping it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

}
