package unnamed;

/**
 * The kind code of a setting value for ordering values of mixed kinds (MultiTypeComparator's default): 1 boolean,
 * 2 string, 3 long, 4 double; 0 for any other value.
 */
public final class FipsMode {
    private FipsMode() {
    }

    public static int typeCode(Object value) {
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof String) {
            return 2;
        }
        if (value instanceof Long) {
            return 3;
        }
        if (value instanceof Double) {
            return 4;
        }
        return 0;
    }
}
