/*
 * Carries a pair of ints and a mode byte and delivers the pair through several callback
 * interfaces: to a sink, to an event listener, to a pair listener and as arguments of a remote
 * service call.
 */
package unnamed;

import android.os.RemoteException;

public final class IntPairAction implements Callback3, SinkAction, ConnectionCallbacks, RemoteAction {
   public final byte mode;
   public final int first;
   public final int second;

   public IntPairAction(int first, int second, byte mode) {
      this.mode = mode;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void applyTo(IntPairSink sink) {
      sink.put(this.first, this.second);
   }

   @Override
   public final void invoke(Object target) {
      // Both branches call onEvent with the same pair, so mode does not change the result here.
      switch(this.mode) {
      case 0:
         PairEventListener listener = (PairEventListener)target;
         listener.onEvent(this.first, this.second);
         break;
      default:
         PairEventListener otherListener = (PairEventListener)target;
         otherListener.onEvent(this.first, this.second);
      }

   }

   @Override
   public final void accept(Object target) {
      switch(this.mode) {
      // Mode 4 reports a change; every other mode calls onPairReported.
      case 4:
         IntPairListener listener = (IntPairListener)target;
         listener.onPairChanged(this.first, this.second);
         break;
      default:
         IntPairListener otherListener = (IntPairListener)target;
         otherListener.onPairReported(this.first, this.second);
      }

   }

   @Override
   public final void writeTo(RemoteService service, int code) throws RemoteException {
      service.call(code, this.first, this.second);
   }
}
