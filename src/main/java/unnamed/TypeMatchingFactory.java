/*
 * Gson type adapter factory that supplies one fixed adapter for a registered class. With matchKind
 * 0 it answers only for types whose raw class is exactly that class, and it returns the shared
 * adapter. Any other matchKind answers for the class and all its subtypes, wrapping the adapter in
 * a HierarchyTypeAdapter tied to the requested raw type. Returning null lets Gson try its next
 * factory.
 */
package unnamed;

import com.google.gson.Gson;

public final class TypeMatchingFactory implements TypeAdapterFactory {

    /**
     * 0 means an exact class match; every other value means a hierarchy match, both in create and
     * in toString.
     */
    public final byte matchKind;
    public final Class matchType;
    public final BaseTypeAdapter adapter;

    public TypeMatchingFactory(Class cls, BaseTypeAdapter baseTypeAdapter, byte matchKind) {
        this.matchKind = matchKind;
        this.matchType = cls;
        this.adapter = baseTypeAdapter;
    }

    @Override
    public final BaseTypeAdapter create(Gson gson, TypeDescriptor type) {
        byte matchKind = this.matchKind;
        BaseTypeAdapter baseTypeAdapter = this.adapter;
        Class cls = this.matchType;
        switch (matchKind) {
            case 0:
                // The classes are compared by identity, so a subclass of matchType is not matched
                // in this branch.
                if (type.rawType != cls) {
                    return null;
                }
                return baseTypeAdapter;
            default:
                Class rawType = type.rawType;
                if (cls.isAssignableFrom(rawType)) {
                    return new HierarchyTypeAdapter(this, baseTypeAdapter, rawType);
                }
                return null;
        }
    }

    @Override
    public final String toString() {
        byte matchKind = this.matchKind;
        Class cls = this.matchType;
        BaseTypeAdapter baseTypeAdapter = this.adapter;
        switch (matchKind) {
            case 0:
                String name = cls.getName();
                String valueOf = String.valueOf(baseTypeAdapter);
                // The capacity is the two values' lengths plus 22, which covers "Factory[type="
                // (13 characters) and ",adapter=" (9).
                StringBuilder sb = new StringBuilder(valueOf.length() + name.length() + 22);
                StringUtils.appendAll(sb, "Factory[type=", name, ",adapter=", valueOf);
                sb.append("]");
                return sb.toString();
            default:
                String hierarchyName = cls.getName();
                String hierarchyAdapter = String.valueOf(baseTypeAdapter);
                // 31 is 22 for "Factory[typeHierarchy=" plus 9 for ",adapter=".
                StringBuilder hierarchyBuilder = new StringBuilder(hierarchyAdapter.length() + hierarchyName.length() + 31);
                StringUtils.appendAll(hierarchyBuilder, "Factory[typeHierarchy=", hierarchyName, ",adapter=", hierarchyAdapter);
                hierarchyBuilder.append("]");
                return hierarchyBuilder.toString();
        }
    }
}
