/*
 * Gives the varint byte count of an int or long by arithmetic on leading zeros, with no loop.
 */
package unnamed;

public abstract class SizeClasses extends SizeBase {

    public static final boolean ENABLE_FAST_PATH = UnsafeSupport.FAST_PATH;

    public TaggedHandler delegate;

    private SizeClasses() {
        throw null;
    }

    public SizeClasses(int i) {}

    // Number of 7-bit groups needed to hold the value, at least one.
    @SuppressWarnings({"PointlessBitwiseExpression", "ConstantComplexCompatibilityConditions"})
    public static int int32SizeClass(int value) {
        // Example: 300 has 23 leading zeros, so 352 - 207 = 145 and 145 >>> 6 = 2. Zero gives 1,
        // and any negative value gives 5.
        return 352 - Integer.numberOfLeadingZeros(value) * 9 >>> 6;
    }

    @SuppressWarnings({"PointlessBitwiseExpression", "ConstantComplexCompatibilityConditions"})
    public static int int64SizeClass(long value) {
        // Same scheme over 64 bits: zero gives 1, and a negative value gives 640 >>> 6 = 10.
        return 640 - Long.numberOfLeadingZeros(value) * 9 >>> 6;
    }
}
