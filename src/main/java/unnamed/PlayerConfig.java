/*
 * Holds settings that are fixed once the constructor runs, with the mode derived from the request
 * type's ordinal rather than passed in. getSource returns the stored reader, after first checking
 * the holder's current value when the options kind is 13.
 */
package unnamed;

final public class PlayerConfig {

    final public ParcelReader element;
    final public RequestType effectType;
    final public ProfileMode type;
    final public int maxSize;
    final public boolean enabled;
    final public boolean flag;
    final public ModeOptions options;
    final public static ModeOptions DEFAULT_OPTIONS = new ModeOptions((byte) 14);

    public PlayerConfig(ParcelReader element, RequestType effectType,
           int maxSize, boolean enabled, boolean flag,
           ModeOptions options) {
        this.element = element;
        this.effectType = effectType;
        int ordinal = effectType.ordinal();
        // Ordinal 1 gives MODE_ONE, ordinal 3 gives MODE_THREE, and any other ordinal, such as 0
        // or 2, gives MODE_DEFAULT.
        this.type = ordinal != 1
                ? ordinal != 3 ? ProfileMode.MODE_DEFAULT : ProfileMode.MODE_THREE
                : ProfileMode.MODE_ONE;
        this.maxSize = maxSize;
        this.enabled = enabled;
        this.flag = flag;
        this.options = options;
    }

    final public ParcelReader getSource() {
        switch (options.kind) {
            case 13: {
                // The result is discarded, so the call's only effect is to throw
                // NullPointerException when getCurrent returns null.
                AtomicHolder.instance.getCurrent().getClass();
                break;
            }
            default: {
                break;
            }
        }
        return element;
    }
}
