package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the plain program-reading mode (kind 19) or the idle reader (kind 20), and the constant-loading operation.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class hj3 {
    public final byte kind;

    public hj3(byte kind) {
        this.kind = kind;
    }

    /** An operation that pushes the constant value. */
    public static vu3 m(long value) {
        return vu3.a(new ut3(value));
    }
}
