package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the interpreter's table of operation handlers could not be set up.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class tm5 extends RuntimeException {
    public tm5(String message) {
        super(message);
    }
}
