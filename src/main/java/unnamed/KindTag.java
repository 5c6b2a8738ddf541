/*
 * Declares shared constants of two kinds. Six KindTag instances hold byte values 0 to 5. Four
 * TypeConverter instances each pair SerializedKey with one key class and a converter object. All
 * are created once, in textual order, when the class is initialised.
 */
package unnamed;

public final class KindTag {
    public static final KindTag ZERO = new KindTag((byte) 0);
    /**
     * Each converter pairs SerializedKey with a target key class and the object that does the
     * conversion.
     */
    public static final TypeConverter TINK_KEY =
            new TypeConverter(SerializedKey.class, TinkKey.class, new TinkKeySerialization((byte) 0));
    public static final KindTag ONE = new KindTag((byte) 1);
    public static final TypeConverter AES_SIV_KEY = new TypeConverter(
            SerializedKey.class, AesSivKey.class, new AesSivKeyTypeFactory((byte) 1));
    public static final KindTag TWO = new KindTag((byte) 2);
    public static final TypeConverter DERIVED_KEY = new TypeConverter(SerializedKey.class, DerivedKey.class,
            new KeyConverters((byte) 7));
    public static final KindTag THREE = new KindTag((byte) 3);
    public static final TypeConverter WRAPPED_KEY = new TypeConverter(SerializedKey.class, WrappedKey.class,
            new AesSivKeyFactory((byte) 7));
    public static final KindTag FOUR = new KindTag((byte) 4);
    public static final KindTag FIVE = new KindTag((byte) 5);
    public static final TypeConverter SEALED_KEY = new TypeConverter(SerializedKey.class, SealedKey.class,
            new AesSivKeyTypeFactory((byte) 14));

    /**
     * The raw byte the tag was built with. Nothing here restricts it to 0 to 5.
     */
    public final byte kind;

    public KindTag(byte kind) {
        this.kind = kind;
    }
}
