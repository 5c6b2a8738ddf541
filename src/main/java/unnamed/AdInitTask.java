/*
 * Creates and registers an ad session for one request when run, or reports a failure instead. The
 * factory's web view provider is built on the first run and reused after that. A progress tracker
 * is made only when the request carries a progress source. Cue points given without such a source
 * are dispatched as an error, and run() stops there. Otherwise a session manager is built from the
 * factory's shared messenger, container, listener registry and config. The session is then
 * initialized, given cue-point tracking, added to the registry and announced to the loaded
 * listeners, and the request is recorded last.
 */
package unnamed;

import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.ads.interactivemedia.v3.impl.data.WebViewInitData;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

/**
 * Sets up an ad session for a request and reports it to the registered listeners,
 * or reports an error when cue points are given without a content progress provider.
 */
public final class AdInitTask implements Runnable {
    public final PlayerContext ima;
    public final AdRequestInfo contentSource;
    public final String contentId;
    public final List companionSlots;
    public final SortedSet cuePointTimes;
    public final OptionalValue contentProgressProvider;
    public final WebViewInitData initData;

    public AdInitTask(
            PlayerContext imaFacade,
            AdRequestInfo contentSource,
            String contentId,
            List companionSlots,
            SortedSet cuePointTimes,
            OptionalValue contentProgressProvider,
            WebViewInitData initData) {
        this.ima = imaFacade;
        this.contentSource = contentSource;
        this.contentId = contentId;
        this.companionSlots = companionSlots;
        this.cuePointTimes = cuePointTimes;
        this.contentProgressProvider = contentProgressProvider;
        this.initData = initData;
    }

    @Override
    public final void run() {
        // The provider is cached in the factory's holder, so only the first run with an empty
        // holder builds one; later runs reuse it.
        AdSessionFactory factory = (AdSessionFactory) ima.sessionFactory;
        boolean hasWebViewProvider = factory.webViewProviderHolder.isPresent();
        if (!hasWebViewProvider) {
            WebViewProvider constructed = factory.createWebViewProvider(
                    initData,
                    initData.webView);
            factory.webViewProviderHolder = new Holder(constructed);
        }
        WebViewProvider webViewRef =
                (WebViewProvider) factory.webViewProviderHolder.get();
        // The provider's listener is cleared before it is handed to the new session.
        webViewRef.setListener(null);
        AdRequestData contentSourceBinding = (AdRequestData) this.contentSource;
        ProgressTracker progressTracker = null;
        ProgressSource progressSource = contentSourceBinding.contentProgressProvider;
        if (progressSource != null) {
            progressTracker = new ProgressTracker(progressSource);
        }
        AdFailure error = null;
        // A failure needs a non-empty cue-point set and no tracker. For example, cue points {0,
        // 30} with no content progress source give codes 2 and 21; an empty or null set never
        // fails.
        if (cuePointTimes != null && !cuePointTimes.isEmpty() && progressTracker == null) {
            error = new AdFailure(
                    2, 21, "Unable to handle cue points, no content progress provider configured.", null);
        }
        if (error != null) {
            factory.errorDispatcher.dispatch(new FailureEvent(error, contentSourceBinding.userContext));
            // Returning here means no session is built, registered or announced to the loaded
            // listeners.
            return;
        }
        AdContainer container = factory.container;
        JsMessenger messenger = factory.messenger;
        DisplayContainer displayContainer = (DisplayContainer) container;
        WebView webView = initData.webView;
        ViewGroup containerView = ((AdContainer) displayContainer).containerView;
        WebViewHost webViewHost = new WebViewHost(webView, containerView);
        ListenerRegistry listenerRegistry = factory.listenerRegistry;
        EventDispatcher eventDispatcher = new EventDispatcher(listenerRegistry);
        SessionConfig sessionConfig = factory.sessionConfig;
        // An empty optional gives false.
        boolean enabled = (Boolean) contentProgressProvider.orElse(Boolean.FALSE);
        AdSessionManager session = new AdSessionManager(
                contentId,
                messenger,
                webViewHost,
                displayContainer,
                companionSlots,
                new SessionEventHandler(contentId, messenger, eventDispatcher, displayContainer),
                progressTracker,
                new ViewTracker(contentId, messenger, containerView, sessionConfig),
                webViewRef,
                eventDispatcher,
                sessionConfig,
                factory.context,
                enabled,
                cuePointTimes);
        session.initialize();
        // Cue-point listening is wired only after initialize(), and only when the session received
        // a tracker.
        if (session.progressTracker != null) {
            JsMessenger sessionMessenger = session.messenger;
            SortedSet cuePoints = session.cuePoints;
            String sessionId = session.sessionId;
            CuePointListener cuePointListener = new CuePointListener(sessionMessenger, cuePoints, sessionId);
            ((ArrayList) session.progressTracker.listeners).add(cuePointListener);
            ProgressTracker tracker = session.progressTracker;
            ((Handler) tracker.handler).removeCallbacksAndMessages(null);
            tracker.schedule();
        }
        ((List) session.registry.sessions).add(session);
        // This object carries the session and the request's user context to each listener.
        ProgressTracker loadedEvent = new ProgressTracker(session, contentSourceBinding.userContext);
        for (LoadedListener listener : (List<LoadedListener>) factory.loadedListeners) {
            listener.onLoaded(loadedEvent);
        }
        factory.trackRequest(contentId, (AdRequestTarget) contentSource);
    }
}
