/*
 * Holds one SampleSeekable and hands it to callers: sendResult sends it to a CommandSink under the
 * given code, and outFor runs a CommandTarget against it with the given context.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class ClientBinder implements ClientCommand, ClientQuery {

  public final SampleSeekable onto;

  public ClientBinder(SampleSeekable onto) {
    Bundle extras = Bundle.EMPTY;
    this.onto = onto;
  }

  @Override
  public final void sendResult(CommandSink from, int to) throws RemoteException {
    Bundle extras = Bundle.EMPTY;
    from.send(to, onto);
  }

  @Override
  public final Object outFor(CommandTarget target, CommandContext context, int index) {
    return target.execute(context, onto);
  }

  public ClientBinder(boolean flag, SampleSeekable onto, Bundle extras) {
    this.onto = onto;
  }
}
