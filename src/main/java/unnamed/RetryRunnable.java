package unnamed;

import android.webkit.WebView;

/**
 * A later attempt to start playback in the resolver's page: the mute and network hooks are
 * injected again and the page's play controls are pressed, while the page is still the current
 * one and nothing was captured.
 */
public final class RetryRunnable implements Runnable {
    private static final String PRESS_PLAY = "(function(){try{var s=['#pl_but','#playerjs_play','.jw-icon-playback',"
            + "'.vjs-big-play-button','.plyr__control--overlaid','.play','.play-button','#start','#play'];"
            + "for(var i=0;i<s.length;i++){var el=document.querySelector(s[i]);if(el){try{el.click();}catch(e){}}}"
            + "var v=document.getElementsByTagName('video');for(var j=0;j<v.length;j++){try{v[j].muted=true;v[j].play();}catch(e){}}"
            + "}catch(e){}})();";

    public final ChannelSourceResolver resolver;
    public final WebView view;
    public final int attempt;
    public final byte kind;

    public RetryRunnable(ChannelSourceResolver resolver, WebView view, int attempt, byte kind) {
        this.resolver = resolver;
        this.view = view;
        this.attempt = attempt;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (resolver.finished.get() || view != resolver.webView || resolver.captureCount != 0) {
            return;
        }
        resolver.injectMuteScript(view);
        if (resolver.interactiveMode || resolver.daddyMode || resolver.forceHook) {
            resolver.injectNetworkHook(view);
        }
        view.evaluateJavascript(PRESS_PLAY, null);
    }
}
