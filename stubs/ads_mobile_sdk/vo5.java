package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the empty value an interpreter register starts with.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public final class vo5 {
    public static final vu3 a = vu3.a(null);

    private vo5() {
    }
}
