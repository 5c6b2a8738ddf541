/*
 * Runs a wrapped KeyEventCallback only when the holder's CommandChecker allows the caller. The
 * check uses the filter object when one was given and otherwise the stored key code. A
 * RemoteException from the wrapped callback is logged as a warning instead of being passed on.
 */
package unnamed;

import android.os.RemoteException;

public final class CheckedControllerCall implements KeyEventCallback {
    public final ControllerHolder holder;
    public final char keyCode;
    public final KeyFilter filter;
    public final KeyEventCallback delegate;

    public CheckedControllerCall(ControllerHolder holder, KeyFilter keyFilter, int keyCode, KeyEventCallback delegate) {
        this.holder = holder;
        this.filter = keyFilter;
        // The cast keeps only the low 16 bits, so 65537 would be stored as 1.
        this.keyCode = (char) keyCode;
        this.delegate = delegate;
    }

    @Override
    public final void dispatch(Envelope caster) {
        KeyEventCallback keyEventCallback = this.delegate;
        CommandChecker commandChecker = this.holder.commandChecker;
        Object obj = this.filter;
        // A non-null filter takes precedence, and the key code is then ignored.
        boolean allowed = obj != null ? commandChecker.allowsCommand(caster, (KeyFilter) obj) : commandChecker.allowsCommandCode(caster, this.keyCode);
        if (allowed) {
            try {
                keyEventCallback.dispatch(caster);
            } catch (RemoteException e) {
                androidx.media3.common.util.Log.w("MediaSessionLegacyStub", "Exception in " + caster, e);
            }
        }
    }
}
