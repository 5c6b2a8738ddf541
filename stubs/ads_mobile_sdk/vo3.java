package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the stage at which an interpreter run failed.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public enum vo3 {
    /** The handler table could not be set up. */
    b,
    /** The program was malformed. */
    c,
    /** The run was stopped. */
    d,
    /** The register stack could not be sized. */
    e,
    /** The result slot was missing. */
    f,
    /** The result slot held no value. */
    g,
    /** An operation failed and no frame caught it. */
    h
}
