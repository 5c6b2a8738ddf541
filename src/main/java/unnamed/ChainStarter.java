package unnamed;

/** Starts a CompareChain from a comparison already made. */
public final class ChainStarter {
    private ChainStarter() {
    }

    public static CompareChain fromResult(int comparison) {
        return CompareChain.of(comparison);
    }
}
