/*
 * Holds a router, and builds its implementation in onCreate as a MediaChildrenLoader over itself
 * and that router, then forwards onCreate to it.
 */
package unnamed;

public class DelegatingApplication extends ServiceDelegate {
    public final ChildrenRouter appContext;

    public DelegatingApplication(ChildrenRouter appContext) {
        super(appContext);
        this.appContext = appContext;
    }

    @Override
    public final void onCreate() {
        implementation = new MediaChildrenLoader(this, appContext);
        implementation.onCreate();
    }
}
