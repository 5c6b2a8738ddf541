/*
 * Reads and writes bytes, booleans, floats and doubles at the long position n within object o,
 * overriding kw4's accessors. Byte and boolean access goes through static helpers in t76, with the
 * flag t76.g choosing t76.c or t76.d for writes and t76.m or t76.n for reads. Float and double
 * access moves raw bits through field b's int and long accessors. Each switch runs the same code
 * for variant 0 and any other variant, and parameter order differs between methods, so check each
 * signature before calling.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends kw4
{
    public final byte variant;
    
    public UnsafeMemoryAccessor2(final Unsafe unsafe, final byte variant) {
        // The superclass always gets the fixed byte 3, whatever variant is, and variant is kept
        // separately here.
        super(unsafe, (byte)3);
        this.variant = variant;
    }
    
    @Override
    public final void l(final long n, final Object o, final byte b) {
        switch (this.variant) {
            default: {
                if (t76.g) {
                    t76.c(o, n, b);
                    break;
                }
                t76.d(o, n, b);
                break;
            }
            case 0: {
                if (t76.g) {
                    t76.c(o, n, b);
                    break;
                }
                t76.d(o, n, b);
                break;
            }
        }
    }
    
    @Override
    public final boolean q(final long n, final Object o) {
        switch (this.variant) {
            default: {
                return t76.g ? t76.m(o, n) : t76.n(n, o);
            }
            case 0: {
                return t76.g ? t76.m(o, n) : t76.n(n, o);
            }
        }
    }
    
    @Override
    public final void r(final Object o, final long n, final boolean b) {
        switch (this.variant) {
            default: {
                if (t76.g) {
                    // true is stored as byte 1 and false as byte 0.
                    t76.c(o, n, b ? ((byte)1) : 0);
                    break;
                }
                t76.d(o, n, b ? ((byte)1) : 0);
                break;
            }
            case 0: {
                if (t76.g) {
                    t76.c(o, n, b ? ((byte)1) : 0);
                    break;
                }
                t76.d(o, n, b ? ((byte)1) : 0);
                break;
            }
        }
    }
    
    @Override
    public final float t(final long n, final Object o) {
        switch (this.variant) {
            default: {
                // The int read at n is reinterpreted, not converted, so the bits 0x3F800000 give
                // 1.0f.
                return Float.intBitsToFloat(this.b.getInt(o, n));
            }
            case 0: {
                return Float.intBitsToFloat(this.b.getInt(o, n));
            }
        }
    }
    
    @Override
    public final void w(final Object o, final long n, final float n2) {
        switch (this.variant) {
            default: {
                // floatToIntBits maps every NaN to one canonical pattern, so a NaN payload is not
                // kept on write.
                this.b.putInt(o, n, Float.floatToIntBits(n2));
                break;
            }
            case 0: {
                this.b.putInt(o, n, Float.floatToIntBits(n2));
                break;
            }
        }
    }
    
    @Override
    public final double x(final long n, final Object o) {
        switch (this.variant) {
            default: {
                return Double.longBitsToDouble(this.b.getLong(o, n));
            }
            case 0: {
                return Double.longBitsToDouble(this.b.getLong(o, n));
            }
        }
    }
    
    @Override
    public final void z(final Object o, final long n, final double n2) {
        switch (this.variant) {
            default: {
                // Likewise for doubles: 1.0 is stored as 0x3FF0000000000000, and NaN payloads
                // collapse to one pattern.
                this.b.putLong(o, n, Double.doubleToLongBits(n2));
                break;
            }
            case 0: {
                this.b.putLong(o, n, Double.doubleToLongBits(n2));
                break;
            }
        }
    }
}
