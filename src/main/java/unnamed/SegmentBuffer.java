/*
 * Holds a byte stream as a deque of ByteBuffer segments, each readable between its position and
 * limit, with size tracking the total across all of them. append and prepend add bytes at the
 * ends, merging into the neighbouring segment when it has room. readFully, copyTo, readChar,
 * getContiguous and readString consume bytes from the front. Fully read heap buffers go to a
 * static pool shared by all instances under POOL_LOCK, and obtainBuffer reuses them. Calls on the
 * main looper's thread bypass the pool.
 */
package unnamed;

import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.PriorityQueue;

public final class SegmentBuffer {
   /**
    * Byte budget for the pool: recycle evicts or refuses buffers once poolByteCount passes 1048576
    * bytes.
    */
   public static final int MAX_BYTE_SIZE = 1048576;
   public static final PriorityQueue POOL = new PriorityQueue(8, new ByteTag((byte) 4));
   /**
    * Largest capacity recycle accepts into the pool (262144 bytes); buffers below 8192 bytes are
    * refused too.
    */
   public static final int MAX_SEGMENT_SIZE = 256 << 10;
   /**
    * Sum of the capacities of pooled buffers, changed only under POOL_LOCK.
    */
   public static int poolByteCount = 0;
   /**
    * Largest capacity added since the pool was last emptied, so obtainBuffer can skip the pool
    * when no pooled buffer could be big enough.
    */
   public static int poolMaxCapacity = 0;
   public static final Object POOL_LOCK = new Object();
   /**
    * Returned by getContiguous when no segment has readable bytes left.
    */
   public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocate(0);
   public final RingDeque segments = new RingDeque();
   public ByteOrder order = ByteOrder.BIG_ENDIAN;
   /**
    * Total readable bytes over all segments, kept in step by every read and write method.
    */
   public int size = 0;

   /**
    * Takes buffers from the pool until one has a capacity of at least length and returns it with
    * position 0 and limit at capacity, as recycle left it. Smaller buffers taken on the way are
    * dropped, not put back. Otherwise it allocates a heap buffer of at least 8192 bytes; e.g.
    * length 100 gives 8192 and length 20000 gives 20000.
    */
   public static ByteBuffer obtainBuffer(int length) {
      if (length <= poolMaxCapacity) {
         PriorityQueue pool;
         Looper looper = Looper.getMainLooper();
         // the pool is not used from the main thread
         if (looper != null && Thread.currentThread() == looper.getThread()) {
            pool = null;
         } else {
            pool = POOL;
         }

         if (pool != null) {
            synchronized (POOL_LOCK) {
               while (pool.size() > 0) {
                  ByteBuffer buffer = (ByteBuffer) pool.remove();
                  // Resets poolMaxCapacity so it no longer promises sizes the now-empty pool
                  // cannot supply.
                  if (pool.size() == 0) {
                     poolMaxCapacity = 0;
                  }

                  poolByteCount -= buffer.capacity();
                  if (buffer.capacity() >= length) {
                     return buffer;
                  }
               }
            }
         }
      }

      return ByteBuffer.allocate(Math.max(8192, length));
   }

   /**
    * Pools only heap buffers whose backing array is exactly the buffer (offset 0, array length
    * equal to capacity), since callers of obtainBuffer use array() from index 0. The capacity must
    * also lie within 8192..262144.
    */
   public static void recycle(ByteBuffer buffer) {
      if (buffer != null && !buffer.isDirect() && buffer.arrayOffset() == 0 && buffer.array().length == buffer.capacity()) {
         if (buffer.capacity() >= 8192 && buffer.capacity() <= MAX_SEGMENT_SIZE) {
            PriorityQueue pool;
            Looper looper = Looper.getMainLooper();
            if (looper != null && Thread.currentThread() == looper.getThread()) {
               pool = null;
            } else {
               pool = POOL;
            }

            if (pool != null) {
               synchronized(POOL_LOCK) {
                  // drop smaller pooled buffers while the pool is over its byte budget
                  while(poolByteCount > MAX_BYTE_SIZE && pool.size() > 0 && ((ByteBuffer)pool.peek()).capacity() < buffer.capacity()) {
                     ByteBuffer evicted = (ByteBuffer)pool.remove();
                     poolByteCount -= evicted.capacity();
                  }

                  // If the budget is still exceeded after eviction, the buffer is not pooled.
                  // Otherwise it is reset so its whole capacity is writable for the next owner.
                  if (poolByteCount <= MAX_BYTE_SIZE) {
                     buffer.position(0);
                     buffer.limit(buffer.capacity());
                     poolByteCount += buffer.capacity();
                     pool.add(buffer);
                     poolMaxCapacity = Math.max(poolMaxCapacity, buffer.capacity());
                  }
               }
            }
         }
      }

   }

   /**
    * Takes ownership of src and adds its readable bytes at the end. If the last segment has at
    * least src's remaining bytes of unused space past its limit, the bytes are copied there and
    * src is recycled; otherwise src becomes a new segment.
    */
   public final void append(ByteBuffer src) {
      if (src.remaining() <= 0) {
         recycle(src);
      } else {
         int remaining = src.remaining();
         int currentSize = this.size;
         if (currentSize >= 0) {
            this.size = currentSize + remaining;
         }

         if (this.segments.size() > 0) {
            RingDeque deque = this.segments;
            Object lastElement = deque.elements[deque.tail - 1 & deque.elements.length - 1];
            if (lastElement == null) {
               Check.throwEmpty();
               return;
            }

            ByteBuffer last = (ByteBuffer)lastElement;
            if (last.capacity() - last.limit() >= src.remaining()) {
               // mark saves the read position, and the write goes between the old limit and
               // capacity. limit then moves to the end of the new bytes and reset restores the
               // read position. E.g. with limit 100, capacity 8192 and 50 bytes in src, the bytes
               // land at 100..149 and limit becomes 150.
               last.mark();
               last.position(last.limit());
               last.limit(last.capacity());
               last.put(src);
               last.limit(last.position());
               last.reset();
               recycle(src);
               // A count of 0 copies nothing; it only recycles empty segments at the front.
               this.getContiguous(0);
               return;
            }
         }

         this.segments.addLast(src);
         this.getContiguous(0);
      }
   }

   /**
    * Recycles every segment, so buffers passed to append or prepend belong to this object and may
    * be reused elsewhere afterwards.
    */
   public final void clear() {
      while(this.segments.size() > 0) {
         recycle((ByteBuffer)this.segments.removeFirst());
      }

      this.size = 0;
   }

   public final void copyAllTo(SegmentBuffer target) {
      this.copyTo(target, this.size);
   }

   /**
    * Moves the first length bytes into target. Whole segments are handed to target.append. A
    * segment that straddles the boundary has its needed prefix copied into a pooled buffer and
    * stays at the front with the rest. E.g. with segments of 100 and 200 bytes and length 150, the
    * first moves whole and 50 bytes are copied from the second, which keeps 150.
    */
   public final void copyTo(SegmentBuffer target, int length) {
      // A request for more bytes than are held goes to Log2.illegalArgument and moves nothing.
      if (this.size < length) {
         Log2.illegalArgument("length");
      } else {
         int total = 0;

         while(total < length) {
            RingDeque deque = this.segments;
            ByteBuffer first = (ByteBuffer)deque.removeFirst();
            int available = first.remaining();
            if (available == 0) {
               recycle(first);
            } else {
               int reached = available + total;
               if (reached <= length) {
                  target.append(first);
                  total = reached;
               } else {
                  int partLength = length - total;
                  ByteBuffer part = obtainBuffer(partLength);
                  part.limit(partLength);
                  first.get(part.array(), 0, partLength);
                  target.append(part);
                  // The partly read segment returns to the front, and its position now skips the
                  // copied bytes.
                  deque.addFirst(first);
                  break;
               }
            }
         }

         this.size -= length;
      }
   }

   /**
    * Adds src's bytes before all others. If the first segment has at least that many already-read
    * bytes before its position, the position moves back and src is copied into that gap, keeping
    * byte order; otherwise src becomes a new first segment.
    */
   public final void prepend(ByteBuffer src) {
      if (src.remaining() <= 0) {
         recycle(src);
      } else {
         int remaining = src.remaining();
         int currentSize = this.size;
         if (currentSize >= 0) {
            this.size = currentSize + remaining;
         }

         if (this.segments.size() > 0) {
            RingDeque deque = this.segments;
            Object firstElement = deque.elements[deque.head];
            if (firstElement == null) {
               Check.throwEmpty();
               return;
            }

            ByteBuffer first = (ByteBuffer)firstElement;
            if (first.position() >= src.remaining()) {
               first.position(first.position() - src.remaining());
               // The mark at the new position lets reset undo the advance made by put, so the
               // copied bytes stay readable.
               first.mark();
               first.put(src);
               first.reset();
               recycle(src);
               return;
            }
         }

         this.segments.addFirst(src);
      }

   }

   /**
    * Reads length bytes from the front into buffer at offset, or discards them when buffer is
    * null. Each segment emptied on the way is removed and recycled, and size drops only after the
    * loop.
    */
   public final void readFully(byte[] buffer, int offset, int length) {
      if (this.size < length) {
         Log2.illegalArgument("length");
      } else {
         int remaining = length;
         while (remaining > 0) {
            RingDeque deque = this.segments;
            ByteBuffer first = (ByteBuffer) deque.peek();
            int count = Math.min(first.remaining(), remaining);
            if (buffer != null) {
               first.get(buffer, offset, count);
            } else {
               // no target array: skip the bytes
               first.position(first.position() + count);
            }
            remaining -= count;
            offset += count;
            if (first.remaining() == 0) {
               deque.removeFirst();
               recycle(first);
            }
         }

         this.size -= length;
      }
   }

   /**
    * Gives the front segment itself to the caller, so clear no longer recycles it, and subtracts
    * its readable bytes from size.
    */
   public final ByteBuffer removeFirstBuffer() {
      ByteBuffer first = (ByteBuffer)this.segments.removeFirst();
      this.size -= first.remaining();
      return first;
   }

   public final boolean isEmpty() {
      boolean empty;
      if (this.size == 0) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }

   public final boolean isNotEmpty() {
      boolean notEmpty;
      if (this.size > 0) {
         notEmpty = true;
      } else {
         notEmpty = false;
      }

      return notEmpty;
   }

   public final char readChar() {
      // getContiguous(1) makes sure the front segment has a byte to read, merging segments if
      // needed.
      char result = (char) getContiguous(1).get();
      --this.size;
      return result;
   }

   /**
    * Returns the front segment set to this.order with at least count readable bytes; reading from
    * it consumes bytes, but the caller must lower size, as readChar does. Empty front segments are
    * recycled first. When the front is too short, count bytes are gathered into one pooled buffer
    * placed at the front. E.g. with segments of 3 and 10 bytes and count 5, all 3 bytes plus 2 of
    * the 10 are copied, and the 8-byte remainder stays second.
    */
   public final ByteBuffer getContiguous(int count) {
      if (this.size < count) {
         throw new IllegalArgumentException("count : " + this.size + "/" + count);
      } else {
         RingDeque deque = this.segments;

         ByteBuffer first = (ByteBuffer)deque.peek();
         while (first != null) {
            if (!first.hasRemaining()) {
               recycle((ByteBuffer)deque.removeFirst());
               first = (ByteBuffer)deque.peek();
               continue;
            }

            if (first.remaining() >= count) {
               return first.order(this.order);
            }

            // gather the bytes from several segments into one buffer
            ByteBuffer joined = obtainBuffer(count);
            joined.limit(count);
            byte[] bytes = joined.array();
            int offset = 0;
            ByteBuffer last = null;

            while(offset < count) {
               last = (ByteBuffer)deque.removeFirst();
               int len = Math.min(count - offset, last.remaining());
               last.get(bytes, offset, len);
               offset += len;
               if (last.remaining() == 0) {
                  recycle(last);
                  last = null;
               }
            }

            // A partly consumed segment is put back before the joined buffer goes in front of it,
            // keeping byte order.
            if (last != null && last.remaining() > 0) {
               deque.addFirst(last);
            }

            deque.addFirst(joined);
            return joined.order(this.order);
         }

         return EMPTY_BUFFER;
      }
   }

   /**
    * Decodes every segment and then clears, so the whole buffer is consumed. A null charset falls
    * back to UTF-8.
    */
   public final String readString(Charset charset) {
      Charset decoding = charset;
      if (charset == null) {
         decoding = java.nio.charset.StandardCharsets.UTF_8;
      }

      StringBuilder builder = new StringBuilder();
      RingDeque deque = this.segments;
      // Walks the deque's array from head to tail, wrapping the index with elements.length - 1 as
      // a mask, the same way append finds the tail slot.
      int index = deque.head;
      int end = deque.tail;

      while (index != end) {
         if (index != end) {
            Object[] elements = deque.elements;
            Object element = elements[index];
            // A tail that moves during the walk, or a null slot, ends the read through
            // Log2.concurrentModification.
            if (deque.tail == end && element != null) {
               index++;
               index &= elements.length - 1;
               ByteBuffer buffer = (ByteBuffer)element;
               byte[] bytes;
               int start;
               int length;
               // A direct buffer exposes no array, so its bytes are copied out; a heap buffer is
               // decoded in place from arrayOffset plus position.
               if (buffer.isDirect()) {
                  bytes = new byte[buffer.remaining()];
                  length = buffer.remaining();
                  buffer.get(bytes);
                  start = 0;
               } else {
                  bytes = buffer.array();
                  start = buffer.arrayOffset() + buffer.position();
                  length = buffer.remaining();
               }

               builder.append(new String(bytes, start, length, decoding));
               continue;
            }

            Log2.concurrentModification();
            return null;
         }

         Check.throwEmpty();
         return null;
      }

      String result = builder.toString();
      this.clear();
      return result;
   }
}
