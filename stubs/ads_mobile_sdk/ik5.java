package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the interpreter was stopped while it ran a program.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class ik5 extends RuntimeException {
    public ik5(String message) {
        super(message);
    }
}
