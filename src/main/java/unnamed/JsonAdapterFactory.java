/*
 * Gson-style adapter factory with two modes set by the constructor used: kind 0 reads the
 * AdapterAnnotation on the requested raw type and builds the adapter it names, kind 1 returns one
 * fixed adapter for one exact type. bind turns the constructed object into an adapter, sharing a
 * per-class factory cache across calls.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class JsonAdapterFactory implements TypeAdapterFactory2 {
    /**
     * bind gives TreeAdapter objectFactory when creating a bound field and nullSafeFactory
     * otherwise.
     */
    public static final PlaceholderFactory objectFactory = new PlaceholderFactory(0);
    public static final PlaceholderFactory nullSafeFactory = new PlaceholderFactory(0);
    // 0: resolves adapters named by the annotation; 1: returns a fixed adapter for a single type.
    public final byte kind;
    /**
     * Kind 0: value is the InstanceFactory and cache a map from raw class to factory. Kind 1:
     * value is the matching type token and cache the adapter returned.
     */
    public final Object value;
    public final Object cache;

    public JsonAdapterFactory(InstanceFactory constructorConstructor) {
        this.kind = 0;
        this.value = constructorConstructor;
        this.cache = new ConcurrentHashMap();
    }

    public JsonAdapterFactory(TypeToken2 typeToken, TypeAdapter jsonAdapter) {
        this.kind = 1;
        this.value = typeToken;
        this.cache = jsonAdapter;
    }

    @Override
    public final TypeAdapter create(GsonContext gson, TypeToken2 type) {
        switch (this.kind) {
            case 0: {
                AdapterAnnotation annotation = (AdapterAnnotation) type.rawType.getAnnotation(AdapterAnnotation.class);
                return annotation != null ? bind((InstanceFactory) this.value, gson, type, annotation, true) : null;
            }
            default:
                // Only a type token equal to the stored one gets the adapter; any other gets null.
                return type.equals((TypeToken2) this.value) ? (TypeAdapter) this.cache : null;
        }
    }

    public final TypeAdapter bind(InstanceFactory constructorConstructor, GsonContext gson, TypeToken2 type, AdapterAnnotation annotation, boolean creatingBoundField) {
        TypeAdapter typeAdapter;
        boolean allowJsonNullValueEmission;
        Object instance = constructorConstructor.getConstructor(new TypeToken2(annotation.adapter()), true).construct();
        if (instance instanceof TypeAdapter) {
            typeAdapter = (TypeAdapter) instance;
            allowJsonNullValueEmission = annotation.nullSafe();
        } else if (instance instanceof TypeAdapterFactory2) {
            TypeAdapterFactory2 factory = (TypeAdapterFactory2) instance;
            if (creatingBoundField) {
                Class cls = type.rawType;
                ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.cache;
                // putIfAbsent keeps the first factory stored per raw class, so later or concurrent
                // calls drop their new instance and reuse that one.
                TypeAdapterFactory2 existingFactory = (TypeAdapterFactory2) concurrentHashMap.putIfAbsent(cls, factory);
                if (existingFactory != null) {
                    factory = existingFactory;
                }
            }
            typeAdapter = factory.create(gson, type);
            allowJsonNullValueEmission = annotation.nullSafe();
        } else if (instance instanceof JsonTreeCodec) {
            JsonTreeCodec jsonSerializer = (JsonTreeCodec) instance;
            PlaceholderFactory typeFactory = creatingBoundField ? objectFactory : nullSafeFactory;
            return new TreeAdapter(jsonSerializer, gson, type, typeFactory, annotation.nullSafe());
        } else {
            String name = instance.getClass().getName();
            String format = ReflectUtils.typeName(type.type);
            StringBuilder sb = new StringBuilder(String.valueOf(format).length() + name.length() + 99);
            Hasher.appendAll(sb, "Invalid attempt to bind an instance of ", name, " as a @JsonAdapter for ", format);
            // The message names the constructed class and the target type; null is returned after
            // ArgumentErrors.raise.
            ArgumentErrors.raise(sb, ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
            return null;
        }
        // Wrapped with nullSafe only when the annotation asks and an adapter exists; tree codecs
        // took the flag directly above.
        if (typeAdapter == null || !allowJsonNullValueEmission) {
            return typeAdapter;
        }
        return typeAdapter.nullSafe();
    }
}
