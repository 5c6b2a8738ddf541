package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): why one interpreter operation failed.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public enum hm2 {
    /** The operand named a slot outside the stack. */
    c,
    /** The slot held no operation handler. */
    d,
    /** The program ended inside an operation. */
    v,
    /** The operation handler itself failed. */
    w,
    /** The run was aborted. */
    x
}
