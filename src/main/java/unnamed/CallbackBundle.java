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

  // Left out: onResult(boolean), another version's WebView capture check over a StreamResolver with capture
  // state (cancelled, captures, loadedUrls, retryLater...) that this version's resolvers lack; no caller calls it.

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
    // VerifyTask kind 0 builds it: the TMDB answer fills the target, then the videasy sources are tried
    ChannelSourceResolver resolver = (ChannelSourceResolver) this.owner;
    MediaTarget request = (MediaTarget) this.data;
    Channel channel = (Channel) this.extra;
    ChannelSource source = (ChannelSource) this.bundle;
    ErrorReporter reporter = (ErrorReporter) this.payload;
    String value = (String) result;
    if (!resolver.finished.get() && error == null && !TextUtils.isEmpty(value)) {
      ChannelSourceResolver.applyTmdbDetails(request, value);
    }
    resolver.tryVideasySource(channel, source, reporter, request, 0);
  }
}
