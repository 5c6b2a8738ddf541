package ads_mobile_sdk;

import java.util.LinkedHashMap;

/**
 * Stand-in for the next-gen Google Mobile Ads SDK's ad value type (not served), with the table of
 * types by their wire number (c).
 */
public enum md {
    UNKNOWN(0),
    ONE_PIXEL(1),
    CPM(2),
    CPC(3);

    public static final LinkedHashMap c = new LinkedHashMap();

    static {
        for (md type : values()) {
            c.put(type.number, type);
        }
    }

    public final int number;

    md(int number) {
        this.number = number;
    }
}
