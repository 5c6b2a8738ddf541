/*
 * Thread factory whose naming depends on the type byte. Type 0 names threads through Hasher.format
 * with "CrAsyncTask #" and a counter starting at 1. Type 1 numbers arch_disk_io_ threads from 0,
 * and any other type numbers them from 1.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory3 implements ThreadFactory {
   public final byte type;
   public final AtomicInteger counter;

   public NamedThreadFactory3(byte type) {
      this.type = type;
      switch(type) {
      case 1:
         this.counter = new AtomicInteger(0);
         return;
      default:
         this.counter = new AtomicInteger(1);
      }
   }

   @Override
   public final Thread newThread(Runnable r) {
      switch(type) {
      case 0:
         return new Thread(r, Hasher.format(this.counter.getAndIncrement(), "CrAsyncTask #"));
      default:
         Thread thread = new Thread(r);
         thread.setName("arch_disk_io_" + this.counter.getAndIncrement());
         return thread;
      }
   }
}
