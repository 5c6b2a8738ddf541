package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the bytes of a loaded signal program.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class zt3 {
    public final byte[] a;

    public zt3(byte[] a) {
        this.a = a == null ? new byte[0] : a;
    }
}
