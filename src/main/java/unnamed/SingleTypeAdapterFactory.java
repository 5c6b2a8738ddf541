/*
 * Type adapter factory that returns one fixed adapter when the requested raw type is exactly
 * either of two classes, and null for any other type, including subclasses, since the classes are
 * compared by identity.
 */
package unnamed;

public final class SingleTypeAdapterFactory implements TypeAdapterFactory2 {
    public final Class firstType;
    public final Class secondType;
    public final TypeAdapter adapter;

    public SingleTypeAdapterFactory(Class cls, Class cls2, TypeAdapter typeAdapter) {
        this.firstType = cls;
        this.secondType = cls2;
        this.adapter = typeAdapter;
    }

    @Override
    public final TypeAdapter create(GsonContext gson, TypeToken2 type) {
        Class cls = type.rawType;
        return (cls == this.firstType || cls == this.secondType) ? this.adapter : null;
    }

    @Override
    public final String toString() {
        String name = this.secondType.getName();
        String name2 = this.firstType.getName();
        String adapterText = String.valueOf(this.adapter);
        // The capacity adds the literal text lengths to both class names and the adapter text; the
        // output lists secondType's name before firstType's.
        StringBuilder builder = new StringBuilder((((name.length() + 14) + name2.length()) + 9) + adapterText.length() + 1);
        Hasher.appendAll(builder, "Factory[type=", name, "+", name2);
        return StringBuilderUtil.appendAndToString(builder, ",adapter=", adapterText, "]");
    }
}
