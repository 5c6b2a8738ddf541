/*
 * Tracks work specs that need a connected, metered network and tells a listener whether that holds
 * for them. replace() filters the given specs and then either detaches this controller from the
 * shared tracker group or joins it. The first listener to join makes the group read the system
 * state and start tracking. notifyListener() then reports the ids as met or not met for the
 * current state, holding the listener's lock.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class ConstraintController {
    public final ArrayList workSpecIds = new ArrayList();
    public final ConstraintTrackerGroup tracker;
    public ConstraintListener listener;
    public Object state;

    public ConstraintController(ConstraintTrackerGroup tracker) {
        this.tracker = tracker;
    }

    public boolean isEligible(WorkSpecRecord workSpec) {
        // Only specs whose network type code is 5 are kept; replace() drops all others.
        return workSpec.constraints.networkType == 5;
    }

    public boolean isConstrained(Object o) {
        NetworkState networkState = (NetworkState) o;
        // Before API 26 only connectivity decides: a connected, unmetered network counts as met
        // there, but from API 26 on it counts as constrained.
        if (Build.VERSION.SDK_INT < 26) {
            WorkLogger.getInstance().logDebug(LogTag.TAG,
                    "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !networkState.isConnected;
        }
        return !networkState.isConnected || !networkState.isMetered;
    }

    public final void replace(Collection collection) {
        // The id list is rebuilt on each call, so ids from earlier calls never linger.
        this.workSpecIds.clear();
        Iterator iter = collection.iterator();
        while (iter.hasNext()) {
            WorkSpecRecord workSpec = (WorkSpecRecord) iter.next();
            if (isEligible(workSpec)) {
                workSpecIds.add(workSpec.id);
            }
        }
        boolean empty = workSpecIds.isEmpty();
        ConstraintTrackerGroup tracker = this.tracker;
        // With no eligible ids the controller leaves the tracker group; otherwise it asks to join
        // it.
        if (empty) {
            tracker.removeListener(this);
        } else {
            synchronized (tracker.lock) {
                if (tracker.listeners.add(this)) {
                    // Only the first listener triggers the initial system read and starts
                    // tracking; later ones reuse currentState.
                    if (tracker.listeners.size() == 1) {
                        tracker.currentState = tracker.readSystemState();
                        WorkLogger.getInstance().logDebug(ConstraintTrackerGroup.TAG,
                                String.format("%s: initial state = %s", tracker.getClass().getSimpleName(), tracker.currentState));
                        tracker.startTracking();
                    }
                    // Only a newly added controller copies the group's current state and is
                    // notified inside the lock.
                    Object o = state = tracker.currentState;
                    notifyListener(listener, o);
                }
            }
        }
        // Runs on every call, whether the controller just joined, was already registered or just
        // left; with no ids it does nothing.
        notifyListener(listener, state);
    }

    public final void notifyListener(ConstraintListener listener, Object o) {
        // Does nothing without ids or a listener; a null state takes the not-met branch below.
        if (!this.workSpecIds.isEmpty() && listener != null) {
            if (o != null && !isConstrained(o)) {
                ArrayList ids = this.workSpecIds;
                synchronized (listener.lock) {
                    ArrayList list = new ArrayList();
                    Iterator iter = ids.iterator();
                    while (iter.hasNext()) {
                        String id = (String) iter.next();
                        // Only ids whose constraints are all met reach the callback, so the list
                        // passed on may be empty.
                        if (listener.areAllConstraintsMet(id)) {
                            WorkLogger.getInstance().logDebug(ConstraintListener.TAG, "Constraints met for " + id);
                            list.add(id);
                        }
                    }
                    ListenerCallback callback = listener.callback;
                    if (callback != null) {
                        callback.onAllConstraintsMet(list);
                    }
                }
            } else {
                // Every tracked id is reported as not met, with no per-id check.
                ArrayList ids = this.workSpecIds;
                synchronized (listener.lock) {
                    ListenerCallback callback = listener.callback;
                    if (callback != null) {
                        callback.onAllConstraintsNotMet(ids);
                    }
                }
            }
        }
    }
}
