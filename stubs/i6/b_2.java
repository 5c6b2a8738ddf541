package i6;

/**
 * Stand-in for the legacy Google Mobile Ads SDK's initialization-complete listener (the SDK is not
 * served): a() is called once the ads SDK has finished starting.
 */
public interface b_2 {
    void a();
}
