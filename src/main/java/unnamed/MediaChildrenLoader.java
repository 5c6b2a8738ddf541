/*
 * Media browser callback that forwards child-list requests to the router held by the service's
 * appContext. The framework Result is wrapped and passed on in a ChildrenLoadCallback together
 * with the prepared options.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

public final class MediaChildrenLoader extends BrowserCallbackBase {
    public final DelegatingApplication browserService;

    public MediaChildrenLoader(DelegatingApplication service, Context context) {
        super(service, context);
        this.browserService = service;
    }

    @Override
    public final void onLoadChildren(String parentId, MediaBrowserService.Result result, Bundle bundle) {
        // The same prepared bundle goes both into the callback and into loadChildren, so both see
        // identical options.
        Bundle options = ArrayUtil.prepareBundle(bundle);
        DelegatingApplication delegatingApplication = this.browserService;
        ChildrenRouter childrenRouter = delegatingApplication.appContext;
        RouterState routerState = childrenRouter.defaultState;
        AuthSessionManager authSessionManager = new AuthSessionManager(result, (byte) 24);
        // The router's current state is only set for the duration of the load call
        delegatingApplication.appContext.currentState = routerState;
        childrenRouter.loadChildren(parentId, new ChildrenLoadCallback(delegatingApplication, parentId, authSessionManager, options), options);
        // Cleared as soon as loadChildren returns, so any work the router runs later sees a null
        // currentState.
        delegatingApplication.appContext.currentState = null;
    }
}
