/*
 * Request holding a key-codec source, a filter, an ordering holder and a limit. The getters expose
 * the source, the limit as the page count and the sorter as the order, while the filter is
 * reachable only as a public field.
 */
package unnamed;

public final class ScreenRequest extends RequestBase {
    public final KeyCodec source;
    public final Filter filter;
    public final ByteArrayHolder sorter;
    public final Integer limit;

    public ScreenRequest(KeyCodec source, Filter filter, ByteArrayHolder sorter, Integer limit) {
        this.source = source;
        this.filter = filter;
        this.sorter = sorter;
        this.limit = limit;
    }

    @Override
    public final SourceBase getSource() {
        return source;
    }

    @Override
    public final Integer getPageCount() {
        return limit;
    }

    @Override
    public final ByteArrayHolder getOrder() {
        return sorter;
    }
}
