/*
 * Builds a static int table whose length comes from IntMixer.mix combined with arithmetic, and
 * fills its first four slots.
 */
package unnamed;

public abstract class KeyTable {
    public static final int[] table;

    static {
        int[] values = new int[IntMixer.mix(~1230674396 & 0x2c019804 | 0x53f82e98, 0x495a99dc & 0x2f019035 | 0x13ba0939,
                -1416023887, 564222280) ^ 1922018481 % 251243823];
        values[0] = 683283531;
        values[1] = 62512734;
        values[2] = 953384076;
        values[3] = 299757650;
        table = values;
    }
}
