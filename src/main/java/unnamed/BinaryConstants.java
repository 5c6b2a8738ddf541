/*
 * Holds two shared byte arrays: an empty one and one holding a single zero byte.
 */
package unnamed;

public abstract class BinaryConstants implements ByteContainer {
    public static final byte[] EMPTY = new byte[0];
    public static final byte[] SINGLE_ZERO = new byte[]{0};
}
