/*
 * Reads and writes primitive values at raw offsets through the inherited b and the static
 * UnsafeMemory helpers. Floats and doubles travel as their int and long bit patterns, and booleans
 * as the bytes 1 and 0. Every method switches on mode, but the branches of each switch run
 * identical code, so mode never changes a result. Parameter order differs between methods: the
 * getters and putByte take the offset first, while the other setters take the target first.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public final byte mode;

    public UnsafeMemoryAccessor(Unsafe unsafe, byte mode) {
        super(unsafe, (byte)1);
        this.mode = mode;
    }

    /**
     * Returns false whatever the mode.
     */
    @Override
    public final boolean isAligned() {
        return switch (mode) {
            case 0 -> false;
            default -> false;
        };
    }

    /**
     * Stores the raw bits, so 1.0 becomes 4607182418800017408 and getDouble turns it back into
     * 1.0; doubleToLongBits collapses every NaN to one pattern.
     */
    @Override
    public final void putDouble(Object target, long offset, double value) {
        switch (mode) {
            case 0:
                b.putLong(target, offset, Double.doubleToLongBits(value));
                break;
            default:
                b.putLong(target, offset,
                        Double.doubleToLongBits(value));
                break;
        }
    }

    /**
     * 1.0f is written as the int 1065353216; floatToIntBits collapses every NaN to one pattern, so
     * NaN payloads are not kept.
     */
    @Override
    public final void putFloat(Object target, long offset, float value) {
        switch (mode) {
            case 0:
                b.putInt(target, offset, Float.floatToIntBits(value));
                break;
            default:
                b.putInt(target, offset,
                        Float.floatToIntBits(value));
                break;
        }
    }

    /**
     * Any nonzero byte reads as true; UnsafeMemory.g decides whether d or e does the read.
     */
    @Override
    public final boolean getBoolean(long offset, Object target) {
        return switch (mode) {
            case 0 -> UnsafeMemory.g
                    ? UnsafeMemory.d(offset, target) != 0
                    : UnsafeMemory.e(offset, target) != 0;
            default -> UnsafeMemory.g
                    ? UnsafeMemory.d(offset, target) != 0
                    : UnsafeMemory.e(offset, target) != 0;
        };
    }

    /**
     * true is written as 1 and false as 0, through k or l chosen by UnsafeMemory.g, the same
     * choice that getBoolean makes.
     */
    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        switch (mode) {
            case 0:
                if (UnsafeMemory.g) {
                    UnsafeMemory.k(offset, target, (byte) (value ? 1 : 0));
                } else {
                    UnsafeMemory.l(offset, target, (byte) (value ? 1 : 0));
                }
                break;
            default:
                if (UnsafeMemory.g) {
                    UnsafeMemory.k(offset, target, (byte) (value ? 1 : 0));
                } else {
                    UnsafeMemory.l(offset, target, (byte) (value ? 1 : 0));
                }
                break;
        }
    }

    @Override
    public final float getFloat(long offset, Object target) {
        return switch (mode) {
            case 0 -> Float.intBitsToFloat(b.getInt(target, offset));
            default -> Float.intBitsToFloat(b.getInt(target, offset));
        };
    }

    @Override
    public final double getDouble(long offset, Object target) {
        return switch (mode) {
            case 0 -> Double.longBitsToDouble(b.getLong(target, offset));
            default -> Double.longBitsToDouble(b.getLong(target, offset));
        };
    }

    /**
     * Uses the same choice between k and l as putBoolean, and writes the byte unchanged.
     */
    @Override
    public final void putByte(long offset, Object target, byte value) {
        switch (mode) {
            case 0:
                if (UnsafeMemory.g) {
                    UnsafeMemory.k(offset, target, value);
                } else {
                    UnsafeMemory.l(offset, target, value);
                }
                break;
            default:
                if (UnsafeMemory.g) {
                    UnsafeMemory.k(offset, target, value);
                } else {
                    UnsafeMemory.l(offset, target, value);
                }
                break;
        }
    }
}
