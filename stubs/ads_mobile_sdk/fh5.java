package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): a seek of the program reader to a position outside the program.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class fh5 extends RuntimeException {
    public fh5(long position) {
        super("position outside the program: " + position);
    }
}
