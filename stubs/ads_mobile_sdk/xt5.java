package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): a failed interpreter run: the stage (vo3) and, for a failed operation, its failure (hm2) and program position.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class xt5 extends Exception {
    public final vo3 stage;
    public final hm2 failure;
    public final long position;

    public xt5(vo3 stage, Throwable cause) {
        super(String.valueOf(stage), cause);
        this.stage = stage;
        this.failure = null;
        this.position = -1L;
    }

    public xt5(vo3 stage, hm2 failure, long position) {
        super(stage + ": " + failure + " at " + position);
        this.stage = stage;
        this.failure = failure;
        this.position = position;
    }
}
