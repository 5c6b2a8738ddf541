/*
 * Bridges remote calls to an ad manager. Each method unwraps its RemoteCallback2 arguments into
 * Android objects with RemoteObjectWrapper.unwrap and passes them to the AdManager built in the
 * constructor. That same AdManager is also stored in the URL helper, so calls through either field
 * reach one instance. processClickUrl adds signals to a click Uri and wraps the result for return,
 * or returns null when the Uri cannot be processed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executor;

public final class AdClickBridge extends AdServiceStub {

  public final AdManager adManager;
  public final AdUrlHelper urlHelper;

  /**
   * The helper gets a fixed host, path and three domain suffixes, plus the shared AdManager, and
   * urlHelper is assigned only after all of these are set.
   */
  public AdClickBridge(Context context, Executor backgroundExecutor, AdConfig2 adConfig) {
    adManager = new AdManager(context, backgroundExecutor, adConfig);
    AdUrlHelper helper = new AdUrlHelper();
    helper.host = "googleads.g.doubleclick.net";
    helper.path = "/pagead/ads";
    helper.domainSuffixes =
        new String[] {".doubleclick.net", ".googleadservices.com", ".googlesyndication.com"};
    helper.adManager = adManager;
    urlHelper = helper;
  }

  @Override
  public String getSignals(RemoteCallback2 contextWrapper) {
    Context context = (Context) RemoteObjectWrapper.unwrap(contextWrapper);
    return adManager.getSignals(context);
  }

  @Override
  public String getSignalsWithView(
      RemoteCallback2 contextWrapper,
      RemoteCallback2 viewWrapper,
      RemoteCallback2 activityWrapper) {
    Context context = (Context) RemoteObjectWrapper.unwrap(contextWrapper);
    View view = (View) RemoteObjectWrapper.unwrap(viewWrapper);
    Activity activity = (Activity) RemoteObjectWrapper.unwrap(activityWrapper);
    return adManager.getSignalsWithView(context, view, activity);
  }

  @Override
  public String getSignalsWithInput(
      RemoteCallback2 contextWrapper,
      RemoteCallback2 inputWrapper,
      RemoteCallback2 viewWrapper,
      RemoteCallback2 activityWrapper) {
    Context context = (Context) RemoteObjectWrapper.unwrap(contextWrapper);
    String input = (String) RemoteObjectWrapper.unwrap(inputWrapper);
    View view = (View) RemoteObjectWrapper.unwrap(viewWrapper);
    Activity activity = (Activity) RemoteObjectWrapper.unwrap(activityWrapper);
    return adManager.getSignalsWithInput(context, input, view, activity);
  }

  @Override
  public void reportTouchEvent(RemoteCallback2 eventIn) {
    // The event goes to the same AdManager instance as the signal methods, reached here through
    // the helper's field.
    MotionEvent event = (MotionEvent) RemoteObjectWrapper.unwrap(eventIn);
    ((AdManager) urlHelper.adManager).reportTouchEvent(event);
  }

  public RemoteObjectWrapper processClickUrl(
      RemoteCallback2 uriIn, RemoteCallback2 contextIn, boolean noInteraction) {
    try {
      Uri rawClickUri = (Uri) RemoteObjectWrapper.unwrap(uriIn);
      Context context = (Context) RemoteObjectWrapper.unwrap(contextIn);
      Uri uri;
      // noInteraction picks plain context signals; otherwise the signals are built from the
      // click's "ai" query value, with no view or activity.
      if (noInteraction) {
        uri =
            AdUrlHelper.appendSignals(
                rawClickUri, ((AdManager) urlHelper.adManager).getSignals(context));
      } else {
        // Uri.getQueryParameter throws UnsupportedOperationException for a non-hierarchical Uri
        // such as mailto:x, and that case is turned into a RadioException.
        try {
          uri =
              AdUrlHelper.appendSignals(
                  rawClickUri,
                  ((AdManager) urlHelper.adManager)
                      .getSignalsWithInput(
                          context, rawClickUri.getQueryParameter("ai"), null, null));
        } catch (UnsupportedOperationException e) {
          throw new RadioException("Provided Uri is not in a valid state");
        }
      }
      return new RemoteObjectWrapper(uri);
    } catch (RadioException e) {
      return null;
    }
  }
}
