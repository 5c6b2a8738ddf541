package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): a loaded program whose header (magic, version or checksum) is wrong.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class xs5 extends Exception {
    public xs5(String message) {
        super(message);
    }

    public xs5(String message, Throwable cause) {
        super(message, cause);
    }
}
