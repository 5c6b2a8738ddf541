package unnamed;

/** Takes a JSON response (a JSONObject) whose content is not needed further. */
public interface JsonResponseConsumer {
    void accept(Object response);
}
