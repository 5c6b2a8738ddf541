package unnamed;

/** Receives each directive of a Cache-Control header: its name and its value (null when it has none). */
public interface DirectiveHandler {
    void handleDirective(String name, String value);
}
