package unnamed;

/** A response of the sign-in service that fills itself from the JSON body. */
public interface ParsableResponse {
    ParsableResponse parse(String json) throws ResponseParseException;
}
