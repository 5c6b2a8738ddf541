package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

public final class CallbackBundle implements Callback2, SyncCallback {
  public final Object owner;
  public final Object data;
  public final Object extra;
  public final Serializable bundle;
  public final Object payload;

    public CallbackBundle(Object owner, Object data, Object extra, Serializable bundle, Object payload) {
        this.owner = owner;
        this.data = data;
        this.extra = extra;
        this.bundle = bundle;
        this.payload = payload;
    }

  public final void onResult(boolean success) {
    StreamResolver resolver = (StreamResolver) this.owner;
    WebView webView = (WebView) this.data;
    Capture capture = (Capture) this.extra;
    ChannelSource source = (ChannelSource) this.bundle;
    ErrorReporter reporter = (ErrorReporter) this.payload;
    if (!resolver.cancelled.get() && resolver.state == 0 && resolver.webView == webView) {
      resolver.loading = false;
      if (!success) {
        resolver.failedKeys.add(StreamResolver.keyFor(capture.url));
        resolver.markFailed(capture.url);
        String url = capture.url;
        if (!TextUtils.isEmpty(url)) {
          ArrayList captures = resolver.captures;
          synchronized (captures) {
            // drop every pending capture of the failed url
            for (int i = resolver.captures.size() - 1; i >= 0; i--) {
              if (((Capture) resolver.captures.get(i)).url.equals(url)) {
                resolver.captures.remove(i);
              }
            }
          }
        }
        resolver.retryLater(source, reporter, 750L);
        return;
      }
      String url = capture.url;
      if (!TextUtils.isEmpty(url)) {
        HashSet loadedUrls = resolver.loadedUrls;
        synchronized (loadedUrls) {
          resolver.loadedUrls.add(url.trim());
        }
      }
      resolver.onSuccess(reporter, source);
    }
  }

    @Override
    public final void onComplete(boolean first, boolean second) {
        CinemaFragment fragment = (CinemaFragment) this.owner;
        String key = (String)this.data;
        ContinueWatchingAdapter[] adapter = (ContinueWatchingAdapter[])this.extra;
        View[] view = (View[])this.bundle;
        VodPlaybackProgressUiModel playbackProgressUiModel = (VodPlaybackProgressUiModel)this.payload;

        if (first && second) {
            fragment.runOnUi(new VerifyTask(fragment, key, adapter, view, playbackProgressUiModel, (byte) 12));
        }
    }

  @Override
  public final void onResult(Exception error, Object result) {
    StreamResolver resolver = (StreamResolver) this.owner;
    ResolveRequest request = (ResolveRequest) this.data;
    Channel channel = (Channel) this.extra;
    ChannelSource source = (ChannelSource) this.bundle;
    ErrorReporter reporter = (ErrorReporter) this.payload;
    String value = (String) result;
    if (!resolver.cancelled.get() && error == null && !TextUtils.isEmpty(value)) {
      StreamResolver.applyResult(request, value);
    }
    resolver.resolveNext(channel, source, reporter, request, 0);
  }
}
