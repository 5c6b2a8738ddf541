package unnamed;

/**
 * The request a replayed page load belongs to: the resolver and its call registry, the URL and
 * headers sent, the channel source being resolved and who hears the result.
 */
public final class ReplayListener {
    public final Object resolver;
    public final Object registry;
    public final Object url;
    public final Object headers;
    public final Object request;
    public final Object callback;

    public ReplayListener(Object resolver, Object registry, Object url, Object headers, Object request, Object callback) {
        this.resolver = resolver;
        this.registry = registry;
        this.url = url;
        this.headers = headers;
        this.request = request;
        this.callback = callback;
    }
}
