package unnamed;

import android.os.Trace;

import org.chromium.net.impl.VersionSafeCallbacks$UrlRequestStatusListener;

/**
 * Implements the runnable to invoke the onStatus callback.
 */
public final class StatusCallbackRunnable implements Runnable {
  public final VersionSafeCallbacks$UrlRequestStatusListener listener;

  public StatusCallbackRunnable(VersionSafeCallbacks$UrlRequestStatusListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    Tracer.begin("CronetUrlRequest#getStatus running callback");
    try {
      // The status passed to the listener is always -1.
      listener.onStatus(-1);
    } catch (Throwable e) {
      // Ends the trace section without hiding the callback's failure.
      try {
        Trace.endSection();
      } catch (Throwable suppressed) {
        e.addSuppressed(suppressed);
      }
      // Rethrowing after ending the section keeps begin and end paired even when the callback
      // throws.
      throw e;
    }
    Trace.endSection();
  }
}
