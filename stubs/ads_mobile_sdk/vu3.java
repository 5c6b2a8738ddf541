package ads_mobile_sdk;

import java.util.function.Function;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): one interpreter stack value: a plain value, an input, or an operation handler.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class vu3 {
    private final Object value;

    private vu3(Object value) {
        this.value = value;
    }

    /** A stack value holding value (an operation handler, a constant, or nothing). */
    public static vu3 a(Object value) {
        return new vu3(value);
    }

    /** A stack value holding the program's input. */
    public static vu3 b(Object input) {
        return new vu3(input);
    }

    /** The value; hr5 when the slot is empty. */
    public Object a() {
        if (value == null) {
            throw new hr5("empty stack value");
        }
        return value;
    }

    /** The operation handler held here; hr5 when it holds something else. */
    public Function f() {
        if (!(value instanceof Function)) {
            throw new hr5("not an operation handler");
        }
        return (Function) value;
    }
}
