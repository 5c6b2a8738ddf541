package unnamed;

/**
 * A delegate that follows its host's lifecycle; ViewStateBinder kinds 20 and up forward one
 * lifecycle step each to it.
 */
public interface LifecycleDelegate {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onLowMemory();

    void onDetached();
}
