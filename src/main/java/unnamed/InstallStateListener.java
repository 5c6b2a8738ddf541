package unnamed;

/** Listener of in-app update install states; a downloaded update is offered through its helper. */
public final class InstallStateListener {
    public final AppHelper helper;

    public InstallStateListener(AppHelper helper) {
        this.helper = helper;
    }
}
