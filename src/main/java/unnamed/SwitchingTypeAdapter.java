/*
 * A TypeAdapter with two modes fixed by the constructor chosen. Kind 0 wraps another adapter,
 * passes writes straight through, and checks that each non-null value read is an instance of the
 * stored Class, throwing a ParsingException that names the JSON path otherwise. Kind 1 maps a JSON
 * array to a Collection: it builds a fresh collection from an InstanceConstructor and reads or
 * writes each element with the CollectionTypeAdapter's elementAdapter. A JSON null maps to a null
 * collection and back.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class SwitchingTypeAdapter extends TypeAdapter {

    public final byte kind;
    public final TypeAdapter delegate;
    /**
     * Holds a Class in kind 0 and an InstanceConstructor in kind 1, and the casts in read and
     * write depend on kind matching it.
     */
    public final Object target;

    public SwitchingTypeAdapter(CollectionTypeAdapter collectionAdapter, InstanceConstructor constructor) {
        kind = 1;
        this.delegate = collectionAdapter;
        this.target = constructor;
    }

    @Override
    public final Object read(JsonReader2 reader) {
        switch (kind) {
            case 0: {
                final Object read = delegate.read(reader);
                // A null read passes through without a type check.
                if (read != null && !((Class) target).isInstance(read)) {
                    final String expectedName = ((Class) target).getName();
                    final String actualName = read.getClass().getName();
                    final String path = reader.getPath();
                    // The capacity is only an initial size, and the builder grows if the message
                    // is longer.
                    final StringBuilder sb = new StringBuilder(actualName.length() + expectedName.length() + 21 + path.length());
                    sb.append("Expected a ");
                    sb.append(expectedName);
                    sb.append(" but was ");
                    sb.append(actualName);
                    sb.append("; at path ");
                    sb.append(path);
                    // Gives, for example, "Expected a java.lang.String but was java.lang.Integer;
                    // at path $.name".
                    throw new ParsingException(sb.toString(), (byte) 18);
                }
                return read;
            }

            default: {
                Collection collection;
                // 9 marks a JSON null token
                if (reader.peek() == 9) {
                    reader.nextNull();
                    collection = null;
                } else {
                    // A new collection is built for each array. Elements are added in reading
                    // order, and an empty array gives an empty collection rather than null.
                    collection = (Collection) ((InstanceConstructor) target).construct();
                    reader.beginArray();
                    while (reader.hasNext()) collection.add(((CollectionTypeAdapter) delegate).elementAdapter.read(reader));
                    reader.endArray();
                }
                return collection;
            }
        }
    }

    @Override
    public final void write(JsonWriter2 writer, Object o) {
        switch (kind) {
            case 0: {
                // Writes are not type-checked in this mode.
                delegate.write(writer, o);
                return;
            }

            default: {
                final Collection collection = (Collection) o;
                // Mirrors read: a null collection is written as a JSON null.
                if (collection == null) {
                    writer.nullValue();
                    return;
                }
                writer.beginArray();
                final Iterator iterator = collection.iterator();
                while (iterator.hasNext()) ((CollectionTypeAdapter) delegate).elementAdapter.write(writer, iterator.next());
                writer.endArray();
            }
        }
    }

    /**
     * Selects kind 0, and the adapter and Class become the delegate and target.
     */
    public SwitchingTypeAdapter(TypeHierarchyFactory factory, TypeAdapter adapter, Class type) {
        kind = 0;
        delegate = adapter;
        target = type;
    }
}
