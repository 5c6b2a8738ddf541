/*
 * Turns a stored type byte into one of several player commands on a remote session, or into
 * listener callbacks, all acting on the same Result. dispatchCall picks the session method by
 * type, while invoke and bindCallback instead notify a PlayerEventListener2 with state or
 * controller data taken from that Result.
 */
package unnamed;

import android.os.RemoteException;

public final class ByteTypedDispatcher implements ControllerTask, Consumer3, ListenerEvent {
   public final byte type;

   public final Result source;

   /**
    * The type is kept as given, and its value alone selects what dispatchCall sends.
    */
   public ByteTypedDispatcher(Result source, byte type) {
      this.type = type;
      this.source = source;
   }

   @Override
   public final void dispatchCall(RemoteSession session, int seq) throws RemoteException {
      byte type = this.type;
      Result source = this.source;
      // Each listed type calls one session method with the controller stub and sequence number;
      // any value not listed, such as 1, 2, 11 or 17, falls through to decreaseDeviceVolume.
      switch (type) {
         case 0:
            session.play(source.controllerStub, seq);
            break;
         case 3:
            session.pause(source.controllerStub, seq);
            break;
         case 4:
            session.prepare(source.controllerStub, seq);
            break;
         case 5:
            session.stop(source.controllerStub, seq);
            break;
         case 6:
            session.seekToDefaultPosition(source.controllerStub, seq);
            break;
         case 7:
            session.seekBack(source.controllerStub, seq);
            break;
         case 8:
            session.seekForward(source.controllerStub, seq);
            break;
         case 9:
            session.seekToPrevious(source.controllerStub, seq);
            break;
         case 10:
            session.seekToNext(source.controllerStub, seq);
            break;
         case 12:
            session.seekToPreviousMediaItem(source.controllerStub, seq);
            break;
         case 13:
            session.seekToNextMediaItem(source.controllerStub, seq);
            break;
         case 14:
            session.clearMediaItems(source.controllerStub, seq);
            break;
         case 15:
            // Sessions below version 6 get a zero volume instead
            if (source.getSessionVersion() >= 6) {
               session.mute(source.controllerStub, seq);
            } else {
               session.setVolume(source.controllerStub, seq, 0.0F);
            }
            break;
         case 16:
            session.increaseDeviceVolume(source.controllerStub, seq);
            break;
         default:
            session.decreaseDeviceVolume(source.controllerStub, seq);
      }
   }

   /**
    * Wraps the event flags in a new EventsWrapper and reports them together with the source's
    * controller.
    */
   @Override
   public final void bindCallback(Object listener, EventFlags flags) {
      ((PlayerEventListener2) listener).onEvents(this.source.controller, new EventsWrapper(flags));
   }

   @Override
   public final void invoke(Object value) {
      byte type = this.type;
      Result source = this.source;
      PlayerEventListener2 listener = (PlayerEventListener2) value;
      // Both branches report source.state, so the listener receives the same call whatever the
      // type value is.
      switch (type) {
         case 1:
            listener.onStateChanged(source.state);
            break;
         default:
            listener.onStateChanged(source.state);
      }
   }
}
