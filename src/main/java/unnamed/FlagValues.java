package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Makes the analytics measurement settings (MeasurementFlags.FACTORY) and keeps every one made, in
 * order, so the whole set can be listed. A setting made without an id gets -1.
 */
public final class FlagValues {
    public static final FlagValues FACTORY = new FlagValues();
    public final List<MeasurementFlag> flags = Collections.synchronizedList(new ArrayList<>());

    public final MeasurementFlag createFlag(String name, boolean defaultValue) {
        return register(new MeasurementFlag(name, -1, defaultValue));
    }

    public final MeasurementFlag createLong(int id, String name, long defaultValue) {
        return register(new MeasurementFlag(name, id, defaultValue));
    }

    public final MeasurementFlag createString(String name, int id, String defaultValue) {
        return register(new MeasurementFlag(name, id, defaultValue));
    }

    private MeasurementFlag register(MeasurementFlag flag) {
        this.flags.add(flag);
        return flag;
    }
}
