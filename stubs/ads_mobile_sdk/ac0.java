package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): a failure with its kind number (12: an operation code without a handler).
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class ac0 extends RuntimeException {
    public final byte kind;

    public ac0(String message, byte kind) {
        super(message);
        this.kind = kind;
    }
}
