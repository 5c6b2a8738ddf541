/*
 * Builds a web bridge session. The first caller starts one shared bridge initialisation on the
 * given executor; later callers reuse that future. Load and acceptor callbacks run through a
 * handler on the calling thread's looper. A WebBridge is wired with wildcard handlers for the
 * webViewLoaded and log channels and wrapped in a session together with the clock and executor.
 * WebBridgeHolder.dispatcher holds the shared future and is set at most once.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.data.BridgeConfiguration;
import com.google.ads.interactivemedia.v3.impl.data.TestingConfiguration;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class WebBridgeFactory {
  public ArrayList listeners = new ArrayList<>();

  public WebBridgeFactory() {
    this.listeners = new ArrayList<>();
  }

  public static final WebBridgeSession create(Context context, BridgeConfiguration bridgeConfiguration, ExecutorService executorService) {
    Clock clock = ClockFactory.get();
    Context applicationContext = context.getApplicationContext();
    BridgeContext bridgeContext = new BridgeContext(clock, (TestingConfiguration) bridgeConfiguration.testingConfiguration().orNull());
    MainThreadHandler handler = new MainThreadHandler(Looper.myLooper());
    com.google.common.util.concurrent.ListenableFuture pendingResult;
    // Once the shared future exists it is read without taking the lock.
    if (WebBridgeHolder.dispatcher.isInitialized()) {
      pendingResult = (com.google.common.util.concurrent.ListenableFuture) WebBridgeHolder.dispatcher.get();
    } else {
      synchronized (WebBridgeHolder.class) {
        // Checked again under the class lock, so two callers racing here cannot both start
        // initialisation.
        if (!WebBridgeHolder.dispatcher.isInitialized()) {
          // The initialiser runs through the given executor and uses the application context.
          WebBridgeHolder.dispatcher = ListenableFutures.immediate(ExecutorWrappers.fromExecutor(executorService).apply(new BridgeInitializer(applicationContext, (byte) 0)));
        }
      }
      pendingResult = (com.google.common.util.concurrent.ListenableFuture) WebBridgeHolder.dispatcher.get();
    }

    long startTime = System.currentTimeMillis();
    ResultFuture loadResult = ResultFuture.create();
    // The load task gets the clock and the start time captured just before, and runs on the
    // calling thread's handler.
    pendingResult.addListener(new BridgeLoadTask(applicationContext, loadResult, clock, startTime), handler);

    // Registered on the same handler, and runs once loadResult completes.
    FutureListeners.addListenerOn(loadResult, new Acceptor(bridgeContext, applicationContext, bridgeConfiguration, (byte) 19), handler);

    TestingConfiguration testingConfiguration = (TestingConfiguration) bridgeConfiguration.testingConfiguration().orNull();
    MessageCollector messageCollector = new MessageCollector();
    WebBridge webBridge = new WebBridge(bridgeContext, testingConfiguration, messageCollector);
    // webViewLoaded messages from any source go to an acceptor bound to this bridge; the next
    // lines send log messages to the bridge's collector.
    webBridge.registerHandler("*", JavaScriptMessage.MsgChannel.webViewLoaded, new AcceptorHandler(webBridge, (byte) 1));
    MessageCollector collector = webBridge.collector;
    webBridge.registerHandler("*", JavaScriptMessage.MsgChannel.log, collector);
    return new WebBridgeSession(bridgeConfiguration, webBridge, clock, executorService);
  }
}
