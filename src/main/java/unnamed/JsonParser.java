package unnamed;

/**
 * Fills an object from a JSON text and returns it (IdTokenResponse, ErrorResponseParser).
 */
public interface JsonParser {
    JsonParser fromJson(String json) throws CheckedAppException;
}
