/*
 * Runs one of several peer-related actions for a connection, picked by the opType byte given at
 * construction. Type 0 detaches a peer: under the connection's lock it drops the peer's keys from
 * the key tracker and from peersByKey, then, while the connection is draining, may remove the peer
 * and end draining. Every other type reports to the connection's notifier for the peer with
 * Integer.MIN_VALUE, either as a plain report (types 2 and 3) or as an error with a fixed code and
 * a wrapped Logger2.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class DispatchTask5 implements Runnable {
    public final byte opType;
    public final Connection connection;
    public final Peer peer;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opType) {
            case 0:
                Connection connection = this.connection;
                Peer peer = this.peer;
                // A connection that is already shut down skips all cleanup.
                if (!connection.isShutdown()) {
                    PeerKey peerKey = peer.key;
                    Set set;
                    Objects.requireNonNull(peerKey);
                    // Holding the connection lock keeps the tracker's map, its key count and
                    // peersByKey consistent with each other while they change.
                    synchronized (connection) {
                        PeerRegistry connectionTracker = connection.keyTracker;
                        Collection referencedKeys = (Collection) connectionTracker.keysByPeer.remove(peerKey);
                        if (referencedKeys == null) {
                            set = Collections.EMPTY_SET;
                        } else {
                            // The keys are copied before clear() below empties the collection, so
                            // the loop still sees them; for example, three keys give a
                            // three-element copy and keyCount drops by three.
                            CompactSet keySet = CompactSet.withCapacity(connectionTracker.capacity);
                            keySet.addAll(referencedKeys);
                            // Must run before clear(), which would make size() zero.
                            connectionTracker.keyCount -= referencedKeys.size();
                            referencedKeys.clear();
                            set = Collections.unmodifiableSet(keySet);
                        }
                        Iterator it = set.iterator();
                        while (it.hasNext()) {
                            connection.peersByKey.remove((String) it.next(), peer);
                        }
                    }
                    if (connection.draining) {
                        // A primary peer ends the task here, before the event listener is read.
                        if (Connection.isPrimary(peer)) {
                            break;
                        } else if (connection.removePeer(peer)) {
                            connection.draining = false;
                        }
                    }
                    EventListener eventListener = connection.eventListener;
                    eventListener.getClass();
                    break;
                }
                break;
            case 1:
                Connection connection2 = this.connection;
                Peer peer2 = this.peer;
                connection2.notifier.reportError(peer2, Integer.MIN_VALUE, 1, ErrorSupport.wrap(new Logger2((byte) 15)));
                break;
            case 2:
            // Types 2 and 3 share one plain report with no error attached.
            case 3:
                Connection connection3 = this.connection;
                Peer peer3 = this.peer;
                connection3.notifier.report(peer3, Integer.MIN_VALUE);
                break;
            case 4:
                Connection connection4 = this.connection;
                Peer peer4 = this.peer;
                connection4.notifier.reportError(peer4, Integer.MIN_VALUE, 1, ErrorSupport.wrap(new Logger2((byte) 15)));
                break;
            case 5:
                Connection connection5 = this.connection;
                Peer peer5 = this.peer;
                connection5.notifier.reportError(peer5, Integer.MIN_VALUE, 9, ErrorSupport.wrap(new Logger2((byte) 23)));
                break;
            case 6:
                Connection connection6 = this.connection;
                Peer peer6 = this.peer;
                connection6.notifier.reportError(peer6, Integer.MIN_VALUE, 7, ErrorSupport.wrap(new Logger2((byte) 19)));
                break;
            case 7:
                Connection connection7 = this.connection;
                Peer peer7 = this.peer;
                connection7.notifier.reportError(peer7, Integer.MIN_VALUE, 12, ErrorSupport.wrap(new Logger2((byte) 21)));
                break;
            case 8:
                Connection connection8 = this.connection;
                Peer peer8 = this.peer;
                connection8.notifier.reportError(peer8, Integer.MIN_VALUE, 11, ErrorSupport.wrap(new Logger2((byte) 18)));
                break;
            // Reached by opType 9 and above and by any negative byte.
            default:
                Connection connection9 = this.connection;
                Peer peer9 = this.peer;
                connection9.notifier.reportError(peer9, Integer.MIN_VALUE, 3, ErrorSupport.wrap(new Logger2((byte) 28)));
                break;
        }
    }

    /**
     * opType picks the branch in run(); every branch uses connection and peer.
     */
    public DispatchTask5(Connection connection, Peer peer, byte opType) {
        this.opType = opType;
        this.connection = connection;
        this.peer = peer;
    }
}
