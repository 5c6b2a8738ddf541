package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): a stack value that is not an operation handler was called.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class hr5 extends RuntimeException {
    public hr5(String message) {
        super(message);
    }
}
