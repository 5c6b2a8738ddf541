/*
 * Holds a shared creator built with type id 21 and reads ConstantsHolder.value at class load.
 */
package unnamed;

public abstract class ParcelCreatorHolder {
    public static final MultiProtoSerialization CREATOR_21 = new MultiProtoSerialization((byte) 21);

    static {
        int ordinal = ConstantsHolder.value;
    }
}
