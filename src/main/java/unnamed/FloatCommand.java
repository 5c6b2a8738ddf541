/*
 * Holds a target object and a float as a command that either runs against a RemoteSession, with
 * the call chosen by the kind byte, or notifies a ValueListener.
 */
package unnamed;

import android.os.RemoteException;

public final class FloatCommand implements RemoteTask, Consumer3 {
    public final byte kind;
    public final Object target;
    public final float value;

    public FloatCommand(Object target, float value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // unnamed.RemoteTask
    public final void run(RemoteSession session, int sequence) throws RemoteException {
        byte by = this.kind;
        float f5 = this.value;
        Result result = (Result) this.target;
        // Kind 0 sets a value and kind 1 sets a level; any other kind clears the level when the
        // remote version is 6 or higher, and on older remotes sets the level to the stored float
        // instead.
        switch (by) {
            case 0:
                session.setValue(result.stub, sequence, f5);
                return;
            case 1:
                session.setLevel(result.stub, sequence, f5);
                return;
            default:
                if (result.getRemoteVersion() >= 6) {
                    session.clearLevel(result.stub, sequence);
                    return;
                } else {
                    session.setLevel(result.stub, sequence, f5);
                    return;
                }
        }
    }

    /**
     * Here the target must be a Transaction, whereas run casts it to Result, so a given instance
     * serves only one of the two paths.
     */
    @Override // unnamed.Consumer3
    public final void invoke(Object obj) {
        ((ValueListener) obj).onValueChanged((Transaction) this.target, this.value);
    }
}
