package unnamed;

/**
 * One live-sports provider as the server describes it (sports_providers_json): where its streams
 * come from, whether stream links are moved to a secondary base for the user's region, whether its
 * streams are VIP, and the server endpoints of server-managed providers.
 */
public class ProviderConfig {
    /** Provider kind: 1 aparat, 2 Football360, 3 Sepehr TV, 4 embedHD, 5 koshti, 6 streamed; 0 when not known. */
    public final int kind;
    public final String displayName;
    public final String slug;
    public final String baseUrl;
    public final String secondaryBaseUrl;
    public final boolean rewriteStreamUrl;
    public final boolean vip;
    public final boolean serverManagedStreams;
    public final String serverEventsEndpoint;
    public final String serverStreamEndpointTemplate;
    /** The provider's sport or section key; the slug when the provider names none. */
    public final String sportKey;

    public ProviderConfig(int kind, String slug, String baseUrl, String secondaryBaseUrl, boolean rewriteStreamUrl,
                          boolean vip, boolean serverManagedStreams, String serverEventsEndpoint,
                          String serverStreamEndpointTemplate, String sportKey) {
        this.kind = kind;
        this.displayName = "";
        this.slug = slug;
        this.baseUrl = baseUrl;
        this.secondaryBaseUrl = secondaryBaseUrl;
        this.rewriteStreamUrl = rewriteStreamUrl;
        this.vip = vip;
        this.serverManagedStreams = serverManagedStreams;
        this.serverEventsEndpoint = serverEventsEndpoint;
        this.serverStreamEndpointTemplate = serverStreamEndpointTemplate;
        this.sportKey = sportKey;
    }

    public ProviderConfig(String displayName, String slug, String baseUrl, String secondaryBaseUrl,
                          boolean rewriteStreamUrl, boolean vip, String serverStreamEndpointTemplate) {
        this.kind = 0;
        this.displayName = displayName;
        this.slug = slug;
        this.baseUrl = baseUrl;
        this.secondaryBaseUrl = secondaryBaseUrl;
        this.rewriteStreamUrl = rewriteStreamUrl;
        this.vip = vip;
        this.serverManagedStreams = false;
        this.serverEventsEndpoint = "";
        this.serverStreamEndpointTemplate = serverStreamEndpointTemplate;
        this.sportKey = slug;
    }
}
