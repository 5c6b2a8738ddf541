package ads_mobile_sdk;

import java.util.HashMap;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the operation names by their operation codes.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public final class lp5 {
    public static final HashMap<Long, au3> a = new HashMap<>();

    static {
        for (au3 operation : au3.values()) {
            a.put(operation.code(), operation);
        }
    }

    private lp5() {
    }
}
