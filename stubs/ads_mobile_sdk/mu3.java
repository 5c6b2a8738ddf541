package ads_mobile_sdk;

import java.util.ArrayList;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the interpreter's value stack: the handler table, the registers and the working values.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class mu3 {
    public final ArrayList<vu3> a;
    /** The number of values on the stack. */
    public int b;
    private final vu3 empty;

    public mu3() {
        this(0, vo5.a);
    }

    public mu3(int capacity, vu3 empty) {
        this.a = new ArrayList<>(Math.max(0, Math.min(capacity, 4096)));
        this.empty = empty;
    }

    public void a(vu3 value) {
        a.add(value == null ? empty : value);
        b = a.size();
    }

    public vu3 a() {
        if (a.isEmpty()) {
            throw new bm5("stack is empty");
        }
        vu3 top = a.remove(a.size() - 1);
        b = a.size();
        return top;
    }

    /** The stack index an operand names; bm5 when it lies outside the stack. */
    public int a(long operand) {
        if (operand < 0L || operand >= a.size()) {
            throw new bm5("slot " + operand + " outside the stack");
        }
        return (int) operand;
    }
}
