package unnamed;

/**
 * One analytics measurement setting (MeasurementFlags, FlagSource, FlagValueFactory): its name, its
 * numeric id and the default value the app runs with. No flag service is reached in this build, so
 * get() answers the default.
 */
public final class MeasurementFlag {
    public final String name;
    public final int id;
    public final Object defaultValue;

    public MeasurementFlag(String name, int id, Object defaultValue) {
        this.name = name;
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public final Object get() {
        return this.defaultValue;
    }

    @Override
    public String toString() {
        return this.name + "=" + this.defaultValue;
    }
}
