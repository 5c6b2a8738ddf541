package unnamed;

/** A named value: its name and its value, both fixed; printed as "name=value". */
public class KeyValueBase {
    public final String name;
    public final String value;

    public KeyValueBase(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
