/*
 * A Task2 that carries a fixed query (key, start, limit, options) and, when executed, runs it
 * against the given peer through queryPrimary for kind 0 or querySecondary for any other kind.
 */
package unnamed;

public final class QueryAction implements Task2 {
    public final byte kind;
    public final String key;
    public final int start;
    public final int limit;
    public final Options2 options;

    public QueryAction(String key, int start, int limit, Options2 options, byte kind) {
        this.kind = kind;
        this.key = key;
        this.start = start;
        this.limit = limit;
        this.options = options;
    }

    @Override
    public final Object execute(Connection connection, Peer peer, int requestIndex) {
        switch (kind) {
            case 0:
                return connection.queryPrimary(peer, key, start, limit, options);
            default:
                return connection.querySecondary(peer, key, start, limit, options);
        }
    }
}
