package ads_mobile_sdk;

/**
 * Stand-in for the next-gen Google Mobile Ads SDK's ad value (not served): its type, amount in
 * micros, precision and currency.
 */
public class kd {
    public final md a;
    public final long b;
    public final int c;
    public final String d;

    public kd(md type, long valueMicros, int precision, String currency) {
        this.a = type;
        this.b = valueMicros;
        this.c = precision;
        this.d = currency;
    }
}
