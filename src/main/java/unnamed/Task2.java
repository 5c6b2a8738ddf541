package unnamed;

/** A session task run for a connected controller (peer) with the sequence number of its request. */
public interface Task2 {
    Object execute(Connection connection, Peer peer, int requestIndex);
}
