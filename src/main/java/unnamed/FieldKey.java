package unnamed;

/** The name of a field of a serialized object (SdkUtils.idKey "id", typeKey "type"). */
public final class FieldKey {
    public final String name;

    public FieldKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
