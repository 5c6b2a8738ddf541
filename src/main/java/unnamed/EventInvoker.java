/*
 * Delivers a format event to a FormatEventListener: invoke casts the delivered object to the
 * listener and calls onFormatChanged for type 0 or onAlternateFormatChanged for any other type,
 * passing the stored owner and format.
 */
package unnamed;
import androidx.media3.common.Format;

public final class EventInvoker implements Consumer3 {
   public final byte eventType;
   public final Transaction eventOwner;
   public final Format eventTarget;


   public EventInvoker(Transaction owner, Format target, FormatEvaluation evaluation, byte type) {
      this.eventType = type;
      this.eventOwner = owner;
      this.eventTarget = target;
   }

   @Override
   public final void invoke(Object event) {
      byte type = this.eventType;
      Format target = this.eventTarget;
      Transaction owner = this.eventOwner;
      FormatEventListener listener = (FormatEventListener)event;
      switch(type) {
      case 0:
         listener.onFormatChanged(owner, target);
         break;
      default:
         listener.onAlternateFormatChanged(owner, target);
         break;
      }

   }
}
