package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): an interpreter stack slot outside the stack was read.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class bm5 extends RuntimeException {
    public bm5(String message) {
        super(message);
    }
}
