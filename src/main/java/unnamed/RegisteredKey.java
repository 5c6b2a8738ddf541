package unnamed;

/**
 * One named entry of KeyRegistry: the name and the object registered under it.
 */
public final class RegisteredKey {
    public final String name;
    public final Object value;

    public RegisteredKey(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
