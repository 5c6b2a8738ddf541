package unnamed;

/**
 * One endpoint of the sign-in service: its base URL and the executor its calls run on. A call URL
 * is the base, the method path and the project's API key as the "key" query parameter.
 */
public class ApiEndpoint {
    public final String baseUrl;
    public final Object executor;

    public ApiEndpoint(String baseUrl, Object executor) {
        this.baseUrl = baseUrl;
        this.executor = executor;
    }

    public final String buildUrl(String path, String apiKey) {
        return baseUrl + path + "?key=" + apiKey;
    }
}
