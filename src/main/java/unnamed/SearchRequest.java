/*
 * Holds a search query, page, page size and sort order. Static setters write the fields of a given
 * instance, and the d method answers numbered requests through the e48.a table. A single
 * DEFAULT_INSTANCE is registered with vd6.l when the class loads and serves as the template for
 * builders and new instances.
 */
package unnamed;

import java.util.Objects;

public final class SearchRequest extends vd6 {
    private static volatile ue6 PARSER;
    private int page;
    private int pageSize;
    private int sortOrder;
    private static final SearchRequest DEFAULT_INSTANCE = new SearchRequest();
    private String query = "";

    static {
        vd6.l(SearchRequest.class, DEFAULT_INSTANCE);
    }

    public static void setPageSize(SearchRequest searchRequest, int pageSize) {
        searchRequest.pageSize = pageSize;
    }

    public static void setQuery(SearchRequest searchRequest, String query) {
        Objects.requireNonNull(query);
        searchRequest.query = query;
    }

    public static void setSortOrder(SearchRequest searchRequest, int sortOrder) {
        // Sort order and page are stored after passing through ts5.f and ts5.d, while page size is
        // stored as given.
        searchRequest.sortOrder = ts5.f(sortOrder);
    }

    public static void setPage(SearchRequest searchRequest, int page) {
        searchRequest.page = ts5.d(page);
    }

    public static SearchRequestBuilder newBuilder() {
        return (SearchRequestBuilder) DEFAULT_INSTANCE.o();
    }

    @Override
    public final Object d(int method) {
        switch (e48.a[method - 1]) {
            case 1:
                return new SearchRequest();
            case 2:
                return new SearchRequestBuilder(DEFAULT_INSTANCE);
            case 3:
                Object[] objects = {"", "", "", ""};
                SearchRequest defaultInstance = DEFAULT_INSTANCE;
                return new ye6(defaultInstance, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                ue6 parser = PARSER;
                // The field is checked twice around the class lock so that concurrent first
                // callers create one shared parser; volatile makes the published instance visible
                // to other threads.
                if (parser == null) {
                    synchronized (SearchRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ud6();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                // throw null raises NullPointerException for any unhandled index.
                throw null;
        }
    }
}
