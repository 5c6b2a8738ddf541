package unnamed;

public interface AdLoadCallback {
    void onAdFailedToLoad(AdLoadError error);
    void onAdLoaded(Object ad);
}
