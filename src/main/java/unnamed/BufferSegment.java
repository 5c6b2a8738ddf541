/*
 * Segment of a SegmentedChannel holding SEGMENT_SIZE slots in an AtomicReferenceArray twice that
 * long, with the element at even cells and the slot state at odd cells. onSlotCleaned takes an
 * index below SEGMENT_SIZE for the first half and an index at or above it for the second half. It
 * spins until the slot's state is settled, marks a waiting sender or receiver done, clears the
 * element, and for the first half reports the slot's global index through updateCounter before
 * onCleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class BufferSegment extends SegmentNode {
   public final SegmentedChannel queue;
   public final AtomicReferenceArray slots;

   public BufferSegment(long id, BufferSegment prev, SegmentedChannel queue, int pointers) {
      super(id, prev, pointers);
      this.queue = queue;
      // Each slot takes two cells: the element at 2 * index and its state at 2 * index + 1.
      this.slots = new AtomicReferenceArray(ChannelConstants.SEGMENT_SIZE << 1);
   }

   @Override
   public final int maxSlots() {
      return ChannelConstants.SEGMENT_SIZE;
   }

   @Override
   public final void onSlotCleaned(int index, CoroutineContextRef context) {
      int segmentSize = ChannelConstants.SEGMENT_SIZE;
      boolean secondHalf;
      // With SEGMENT_SIZE n, index n + 3 lands in the second half as slot 3.
      if (index >= segmentSize) {
         secondHalf = true;
      } else {
         secondHalf = false;
      }

      int slot = index;
      if (secondHalf) {
         slot = index - segmentSize;
      }

      this.slots.get(slot << 1);

      // Repeats while the state is one of the RESUMING markers or the compare-and-set below loses
      // a race.
      while(true) {
         Object state = this.getSlot(slot);
         if (!(state instanceof ReceiverContinuation) && !(state instanceof SenderContinuation)) {
            // A slot already DONE only needs its element cleared.
            if (state != ChannelConstants.DONE_RCV && state != ChannelConstants.DONE_SND) {
               if (state == ChannelConstants.RESUMING_RCV || state == ChannelConstants.RESUMING_SND) {
                  continue;
               }

               // INTERRUPTED, BUFFERED and CLOSED leave the slot untouched; any other non-waiter
               // state is reported as unexpected.
               if (state != ChannelConstants.INTERRUPTED && state != ChannelConstants.BUFFERED && state != ChannelConstants.CLOSED) {
                  Assertions.unexpectedState(state, "unexpected state: ");
               }

               return;
            }

            this.setSlot(slot, null);
            if (secondHalf) {
               SegmentedChannel channel = this.queue;
               channel.getClass();
            }

            return;
         }

         Object done;
         if (secondHalf) {
            done = ChannelConstants.DONE_RCV;
         } else {
            done = ChannelConstants.DONE_SND;
         }

         // The state may have changed since it was read, so a failed swap rereads it.
         if (!this.compareAndSetSlot(slot, state, done)) {
            continue;
         }

         this.setSlot(slot, null);
         // Only first-half slots update the channel counter, through advance.
         this.advance(slot, secondHalf ^ true);
         if (secondHalf) {
            SegmentedChannel channel = this.queue;
            channel.getClass();
         }

         return;
      }
   }

   /**
    * Returns false only once the state cell holds something other than expected; while it still
    * holds expected, the swap is tried again.
    */
   public final boolean compareAndSetSlot(int index, Object expected, Object update) {
      AtomicReferenceArray array = this.slots;

      int cell;
      do {
         cell = (index << 1) + 1;
         if (array.compareAndSet(cell, expected, update)) {
            return true;
         }
      } while(array.get(cell) == expected);

      return false;
   }

   public final Object getSlot(int index) {
      return this.slots.get((index << 1) + 1);
   }

   public final void advance(int index, boolean updateCounter) {
      if (updateCounter) {
         SegmentedChannel channel = this.queue;
         channel.getClass();
         long segmentSize = ChannelConstants.SEGMENT_SIZE;
         // Global index, for example segment 2 slot 5 gives 2 * SEGMENT_SIZE + 5.
         channel.updateCounter(this.id * segmentSize + (long)index);
      }

      this.onCleaned();
   }

   public final void setSlot(int index, Object element) {
      this.slots.set(index << 1, element);
   }

   /**
    * Writes to the state cell, not the element cell.
    */
   public final void setWaiter(int offset, SlotWaiter waiter) {
      this.slots.set((offset << 1) + 1, waiter);
   }
}
