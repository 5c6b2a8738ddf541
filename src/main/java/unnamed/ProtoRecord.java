/*
 * Message class with three private fields and a shared default instance that is registered with
 * nz7 when the class loads.
 */
package unnamed;

public final class ProtoRecord extends nz7 {
    private static final ProtoRecord DEFAULT_INSTANCE;

    private int count_;
    private int status_;
    private pi7 pilot_;

    @Override
    public final Object f(int i) {
        // Requests are offset by one: i = 1 gives the byte 1, 3 the v28 object, 4 a new instance,
        // 5 a builder on the default, 6 the default; any other value throws NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new v28(DEFAULT_INSTANCE, "", new Object[]{"", "", uy0.r, ""});
            case 3:
                return new ProtoRecord();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        // Built before registration so that nz7.l receives the same object f returns as the
        // default.
        ProtoRecord protoRecord = new ProtoRecord();
        DEFAULT_INSTANCE = protoRecord;
        nz7.l(ProtoRecord.class, protoRecord);
    }
}
