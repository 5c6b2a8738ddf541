package ads_mobile_sdk;

import java.util.ArrayDeque;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the interpreter's call frames.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class ju3 {
    /** One call frame: where to return, the stack base, and its kind (2 = a frame that catches failures). */
    public static final class Frame {
        public final long a;
        public final long c;
        public final int b;

        Frame(long returnPosition, long kind, int base) {
            this.a = returnPosition;
            this.c = kind;
            this.b = base;
        }
    }

    public final ArrayDeque<Frame> a = new ArrayDeque<>();

    public void a(long returnPosition, long kind, int base) {
        a.push(new Frame(returnPosition, kind, base));
    }

    public Frame a() {
        if (a.isEmpty()) {
            throw new vk5();
        }
        return a.pop();
    }
}
