package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the reader of a loaded program: position, operands and 32-bit little-endian words.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class eu3 {
    /** The loaded program (none until one is loaded). */
    public zt3 b = new zt3(new byte[0]);
    /** The reading mode (hj3 or pt3). */
    public Object c;
    private long position;

    public eu3(hj3 mode) {
        this.c = mode;
    }

    /** Moves to position; fh5 when it lies outside the program. */
    public void a(long target) {
        if (target < 0L || target > b.a.length) {
            throw new fh5(target);
        }
        position = target;
    }

    public long a() {
        return position;
    }

    /** The next operand (an unsigned variable-length number). */
    public long b() {
        long result = 0L;
        int shift = 0;
        while (true) {
            if (position >= b.a.length || shift > 63) {
                throw new th5();
            }
            int next = b.a[(int) position++] & 0xff;
            result |= (long) (next & 0x7f) << shift;
            if ((next & 0x80) == 0) {
                return result;
            }
            shift += 7;
        }
    }

    /** The next 32-bit little-endian word. */
    public int c() {
        if (position + 4 > b.a.length) {
            throw new th5();
        }
        int p = (int) position;
        position += 4;
        return (b.a[p] & 0xff) | (b.a[p + 1] & 0xff) << 8 | (b.a[p + 2] & 0xff) << 16 | (b.a[p + 3] & 0xff) << 24;
    }
}
