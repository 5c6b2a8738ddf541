/*
 * Passes each position to the host's player as a message with arguments 1 and 19, and drops it
 * once that player is released.
 */
package unnamed;

import java.util.function.IntConsumer;

public final class IntConsumerAdapter implements IntConsumer {
   public final PlayerHost host;

   public IntConsumerAdapter(PlayerHost host) {
      this.host = host;
   }

   @Override
   public final void accept(int position) {
      if (this.host.player.released) {
         return;
      }

      this.host.player.sendMessage(1, 19, position);
   }
}
