/*
 * Registry that keeps encoders per class in two maps, with defaults for String, Boolean and Date
 * installed by the constructor. Through the methods here, a class sits in at most one map.
 * Registering a custom adapter puts it in typeAdapters and drops any default for that class.
 * Installing a default drops any custom entry.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class TypeAdapterRegistry implements EncoderRegistry {
    public static final MapEntryEncoder DEFAULT_SERIALIZER;
    public static final ValueEncoder STRING_ADAPTER;
    public static final ValueEncoder BOOLEAN_ADAPTER;
    public static final DateEncoder DATE_ADAPTER;
    static {
        // These encoders are shared by every registry instance.
        DEFAULT_SERIALIZER = new MapEntryEncoder((byte) (byte) 0);
        STRING_ADAPTER = new ValueEncoder((byte) 0);
        BOOLEAN_ADAPTER =  new ValueEncoder((byte)1);
        DATE_ADAPTER = new DateEncoder();
    }
    public  final HashMap typeAdapters = new HashMap<>();
    public  final HashMap defaultAdapters = new HashMap();
    public  final MapEntryEncoder DEFAULT_CONFIG;
    public boolean lenient;


    {
        // Every instance starts with the shared map-entry encoder as DEFAULT_CONFIG and with
        // lenient off.
        DEFAULT_CONFIG = DEFAULT_SERIALIZER;

        lenient = false;
    }

    public TypeAdapterRegistry() {
        defaultAdapters.put(String.class, STRING_ADAPTER);
        this.typeAdapters.remove(String.class);
        this.defaultAdapters.put(Boolean.class, BOOLEAN_ADAPTER);
        this.typeAdapters.remove(Boolean.class);
        this.defaultAdapters.put(Date.class, DATE_ADAPTER);
        this.typeAdapters.remove(Date.class);
    }

    /**
     * Returns this so registrations can be chained; a later call for the same class replaces the
     * earlier adapter.
     */
    public final EncoderRegistry registerTypeAdapter(Class type, TypeEncoder typeAdapter) {
        this.typeAdapters.put(type, typeAdapter);
        this.defaultAdapters.remove(type);
        return this;
    }
}
