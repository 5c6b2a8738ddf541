/*
 * Registers a session handle under a unique id in a process-wide map, then builds the ek2 session
 * object that does the work. requestCommand checks its arguments and passes the command to that
 * session as a RunnableTask through ek2.B.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Objects;

public final class SessionHandle {
    public static final Object SESSIONS_LOCK = new Object();

    // session id -> session, so that ids stay unique
    public static final HashMap SESSIONS = new HashMap();
    public final ek2 session;
    public al2 controller;

    public SessionHandle(Context context, String sessionId, ja3 listener, lo3 parameters,
                         dv1 releaseLockListener, lo3 metadata, rb3 sessionCallback, Bundle playbackState,
                         Bundle budgetState, tw session2Token, boolean agentSwitched, boolean controllerBound,
                         int androidIndex) {
        // The check and the insert share one lock, so two constructors given the same id cannot
        // both pass.
        synchronized (SESSIONS_LOCK) {
            if (SESSIONS.containsKey(sessionId)) {
                // A duplicate id throws before this handle is stored or its session is built.
                throw new IllegalStateException("Session ID must be unique. ID=" + sessionId);
            }
            // The handle goes into SESSIONS before ek2 is constructed; ek2 receives this handle as
            // its first argument.
            SESSIONS.put(sessionId, this);
        }
        ek2 session = new ek2(this, context, sessionId, listener, parameters, releaseLockListener, metadata, sessionCallback, playbackState, budgetState, session2Token, agentSwitched, controllerBound, androidIndex);
        this.session = session;
    }

    public final void requestCommand(cl2 command, String sessionKey, int dialogId, rj2 callback) {
        qx6.m(!TextUtils.isEmpty(sessionKey));
        qx6.m(dialogId >= 0);
        Objects.requireNonNull(command);
        ek2 clientInterface = this.session;
        Objects.requireNonNull(clientInterface);
        // The session, command, key, dialog id and callback are bundled into one task before it is
        // passed to ek2.B.
        RunnableTask sessionTask = new RunnableTask(clientInterface, command, sessionKey, dialogId, callback, (byte) 1);
        clientInterface.B(sessionTask);
    }
}
