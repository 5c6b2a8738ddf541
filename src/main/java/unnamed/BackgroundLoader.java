/*
 * Runs a LoadWorker.fetch call as a Callable. Kind 0 sends the single LoadRequest payload as a
 * one-element unmodifiable list, and any other kind sends the payload itself as an ArrayList of
 * requests.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class BackgroundLoader implements Callable {
   public final byte kind;
   public final String tag;
   public final Context context;
   public final Object payload;
   public final int timeout;

   public BackgroundLoader(String tag, Context context, Object payload, int timeout, byte kind) {
      this.kind = kind;
      this.tag = tag;
      this.context = context;
      this.payload = payload;
      this.timeout = timeout;
   }

   @Override
   public final Object call() {
      LoadResult result;
      compute: {
         byte kind = this.kind;
         int timeout = this.timeout;
         Object payload = this.payload;
         Context context = this.context;
         String tag = this.tag;
         switch (kind) {
            case 0:
               ArrayList list = new ArrayList(1);
               // A null single request throws here. Unlike the list branch, this path catches
               // nothing, so this exception and any thrown by fetch reach the caller of call().
               Objects.requireNonNull((LoadRequest)payload);
               list.add((LoadRequest)payload);
               return LoadWorker.fetch(tag, context, Collections.unmodifiableList(list), timeout);
            default:
               try {
                  result = LoadWorker.fetch(tag, context, (ArrayList)payload, timeout);
                  break compute;
               } catch (Throwable e) {
                  // Any failure in the list path becomes a result with code -3 instead of an
                  // exception, including a payload that is not an ArrayList.
                  result = new LoadResult(-3);
                  break compute;
               }
         }
      }

      return result;
   }
}
