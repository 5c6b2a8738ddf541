package unnamed;

import java.util.ArrayList;

/**
 * A WHERE clause under construction for PlaylistCache: the SQL text and its bound arguments, in
 * placeholder order.
 */
public final class SqlClause {
    public final byte kind;
    public String sql = "";
    public Object args = new ArrayList<String>();

    public SqlClause(byte kind) {
        this.kind = kind;
    }
}
