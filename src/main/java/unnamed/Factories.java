/*
 * Each Factories instance wraps one FormatFactory in a FormatPolicy chosen when it is constructed,
 * and the class exposes several ready-made instances built from different factories.
 */
package unnamed;

public final class Factories {
    public final FormatPolicy impl;

    public Factories(FormatFactory rawFormatFactory) {
        // The restriction check wins over the runtime check; only when it is off does the vendor
        // string choose the Android or the default policy.
        if (Restrictions.isEnabled()) {
            this.impl = new RestrictedFormatPolicy(rawFormatFactory);
        } else if ("The Android Project".equals(System.getProperty("java.vendor"))) {
            this.impl = new FieldWriter(rawFormatFactory, (byte) 27);
        } else {
            this.impl = new TaggedHolder(rawFormatFactory, (byte) 20);
        }
    }

    public static final Factories ALPHA = new Factories(new InstanceLookup((byte) 8));
    public static final Factories BETA = new Factories(new InstanceLookup((byte) 9));
    public static final Factories EPSILON;
    public static final Factories ZETA;
    public static final Factories ETA;

    static {
        new Factories(new InstanceSelector((byte) 9));
        new Factories(new InstanceSource((byte) 8));
        EPSILON = new Factories(new AesSivKeyFactory((byte) 18));
        ZETA = new Factories(new InstanceSelector((byte) 8));
        ETA = new Factories(new LazyHolder((byte) 8));
    }
}
