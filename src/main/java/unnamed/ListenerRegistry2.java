/*
 * Singleton holding a pending and an active listener list; the private constructor leaves INSTANCE
 * as the only instance created here.
 */
package unnamed;

import java.util.ArrayList;

public final class ListenerRegistry2 {
   public static final ListenerRegistry2 INSTANCE = new ListenerRegistry2();
   public final ArrayList pendingListeners = new ArrayList();
   public final ArrayList activeListeners = new ArrayList();

   private ListenerRegistry2() {
   }
}
