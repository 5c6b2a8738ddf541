/*
 * Immutable pair of integers with a float scale, compared field by field; DEFAULT is 0 by 0 at
 * scale 1.
 */
package unnamed;

public final class FractionalSize
{
    public static final FractionalSize DEFAULT = new FractionalSize(0, 0);
    public static final String FIELD_ZERO;
    public static final String FIELD_ONE;
    public static final String FIELD_THREE;
    public final int first;
    public final int second;
    public final float scale;
    
    static {
        String s = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
        FIELD_ZERO = "0";
        FIELD_ONE = "1";
        FIELD_THREE = "3";
    }
    
    public FractionalSize(final float scale, final int first, final int second) {
        this.first = first;
        this.second = second;
        this.scale = scale;
    }
    
    /**
     * The two-integer form fixes scale at 1.0, so new FractionalSize(3, 4) equals new
     * FractionalSize(1.0f, 3, 4).
     */
    public FractionalSize(final int n, final int n2) {
        this(1.0f, n, n2);
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof FractionalSize && this.first == ((FractionalSize)o).first && this.second == ((FractionalSize)o).second && this.scale == ((FractionalSize)o).scale);
    }
    
    @Override
    public final int hashCode() {
        // For DEFAULT: (217 + 0) * 31 = 6727, then 6727 * 31 = 208537; adding the raw bits of 1.0f
        // (1065353216) gives 1065561753.
        final int i = ((217 + this.first) * 31 + this.second) * 31;
        return Float.floatToRawIntBits(this.scale) + i;
    }
}
