package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the operation failures a catching call frame may recover from.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public final class rm5 {
    public static final rq3 a = new rq3(hm2.w);

    private rm5() {
    }
}
