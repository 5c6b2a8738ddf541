package unnamed;

/**
 * Annotates a field with the field number in the serialized representation.
 */
public @interface ProtoField {
    int tag();

    /**
     * A field that names no encoding uses IntegerEncoding.DEFAULT.
     */
    IntegerEncoding intEncoding() default IntegerEncoding.DEFAULT;
}
