package unnamed;

/** Builds the media items a controller (peer) asked to add to the session's player, for the request seq. */
public interface SessionItemsTask {
    Object buildMediaItems(Connection connection, Peer peer, int seq);
}
