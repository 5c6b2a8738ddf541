package unnamed;

import java.math.BigInteger;

/**
 * Arithmetic in the field of integers modulo 2^255 - 19. An element is ten limbs that alternate
 * 26 and 25 bits (limb i weighs 2^ceil(25.5 * i)); results are written fully reduced.
 */
public final class FieldArithmetic {
    public static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    private static final int[] SHIFT = {0, 26, 51, 77, 102, 128, 153, 179, 204, 230};
    private static final int[] WIDTH = {26, 25, 26, 25, 26, 25, 26, 25, 26, 25};

    private FieldArithmetic() {
    }

    public static BigInteger toBigInteger(long[] limbs) {
        BigInteger value = BigInteger.ZERO;
        for (int i = 0; i < 10; i++) {
            value = value.add(BigInteger.valueOf(limbs[i]).shiftLeft(SHIFT[i]));
        }
        return value.mod(P);
    }

    public static void fromBigInteger(long[] out, BigInteger value) {
        BigInteger reduced = value.mod(P);
        for (int i = 0; i < 10; i++) {
            out[i] = reduced.shiftRight(SHIFT[i]).longValue() & ((1L << WIDTH[i]) - 1);
        }
    }

    /** out = a * b (mod 2^255 - 19); out may be one of the inputs. */
    public static void multiply(long[] out, long[] a, long[] b) {
        fromBigInteger(out, toBigInteger(a).multiply(toBigInteger(b)));
    }
}
