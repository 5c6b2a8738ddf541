/*
 * Holds a sort mode, a name and a bd6 payload, built through SortPreferenceBuilder from a shared
 * DEFAULT_INSTANCE that is registered with vd6.l at class load. The mode is kept offset by one:
 * setMode stores external values 1 to 5 as 0 to 4, and getMode maps them back, reporting 6 for any
 * stored value outside 0 to 4. The d method answers numbered requests through the d38.a table in
 * the same way as SearchRequest.
 */
package unnamed;

import java.util.Objects;

public final class SortPreference extends vd6 {
    private static volatile ue6 PARSER;
    private int sortMode;
    private static final SortPreference DEFAULT_INSTANCE = new SortPreference();
    private String name = "";
    private bd6 payload = bd6.b;

    static {
        vd6.l(SortPreference.class, DEFAULT_INSTANCE);
    }

    public static SortPreferenceBuilder newBuilder() {
        return (SortPreferenceBuilder) DEFAULT_INSTANCE.o();
    }

    // Stores modes 1..5 as 0..4; mode 6 is rejected.
    public static void setMode(SortPreference sortPreference, int mode) {
        // yd6.c() runs before the throw; any value outside 1 to 6 reaches the default branch and
        // throws NullPointerException.
        if (mode == 6) {
            yd6.c();
            throw null;
        }
        int value;
        switch (mode) {
            case 1:
                value = 0;
                break;
            case 2:
                value = 1;
                break;
            case 3:
                value = 2;
                break;
            case 4:
                value = 3;
                break;
            case 5:
                value = 4;
                break;
            case 6:
                value = -1;
                break;
            default:
                throw null;
        }
        // Example: setMode(3) stores 2, and getMode then returns 3.
        sortPreference.sortMode = value;
    }

    public static void setName(SortPreference sortPreference, String name) {
        Objects.requireNonNull(name);
        sortPreference.name = name;
    }

    public static void setPayload(SortPreference sortPreference, bd6 payload) {
        // Null is refused for both name and payload, which start as an empty string and bd6.b.
        Objects.requireNonNull(payload);
        sortPreference.payload = payload;
    }

    public static SortPreference getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final Object d(int method) {
        switch (d38.a[method - 1]) {
            case 1:
                return new SortPreference();
            case 2:
                return new SortPreferenceBuilder(DEFAULT_INSTANCE);
            case 3:
                Object[] objects = {"", "", ""};
                SortPreference defaultInstance = DEFAULT_INSTANCE;
                return new ye6(defaultInstance, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                ue6 parser = PARSER;
                // Same double-checked creation as in SearchRequest: one parser shared across
                // threads, published through the volatile field.
                if (parser == null) {
                    synchronized (SortPreference.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ud6();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final int getMode() {
        switch (this.sortMode) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                // A newly created instance has sortMode 0, so it reports mode 1.
                return 6;
        }
    }

    public final bd6 getPayload() {
        return this.payload;
    }
}
