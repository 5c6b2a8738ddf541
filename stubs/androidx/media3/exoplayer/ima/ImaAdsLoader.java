// Stand-in for the media3 IMA extension (not served): the client-side ads loader. It keeps one
// AdTagLoader per ads id and per ads media source and follows the player, like the real loader,
// but as there is no ad service behind it no ad is ever inserted: each started ads media source
// gets an ad playback state without ad groups and plays its content.
package androidx.media3.exoplayer.ima;

import android.content.Context;

import androidx.media3.common.AdViewProvider;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import java.io.IOException;
import java.util.HashMap;

public final class ImaAdsLoader implements AdsLoader {
    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(context);
        }
    }

    public final Context context;
    public final HashMap<Object, AdTagLoader> loadersByAdsId = new HashMap<>();
    public final HashMap<AdsMediaSource, AdTagLoader> loadersByMediaSource = new HashMap<>();
    public final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            updateCurrentLoader();
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            updateCurrentLoader();
        }
    };
    public Player player;
    public Player nextPlayer;
    public AdTagLoader currentLoader;
    public int[] supportedContentTypes = new int[0];

    private ImaAdsLoader(Context context) {
        this.context = context;
    }

    @Override
    public void setPlayer(Player player) {
        this.nextPlayer = player;
    }

    @Override
    public void release() {
        if (player != null) {
            player.removeListener(playerListener);
            player = null;
            updateCurrentLoader();
        }
        nextPlayer = null;
        for (AdTagLoader loader : loadersByMediaSource.values()) {
            loader.release();
        }
        loadersByMediaSource.clear();
        for (AdTagLoader loader : loadersByAdsId.values()) {
            loader.release();
        }
        loadersByAdsId.clear();
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
        this.supportedContentTypes = contentTypes.clone();
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId, AdViewProvider adViewProvider,
            EventListener eventListener) {
        if (loadersByMediaSource.isEmpty()) {
            player = nextPlayer;
            if (player == null) {
                return;
            }
            player.addListener(playerListener);
        }
        AdTagLoader loader = loadersByAdsId.get(adsId);
        if (loader == null) {
            loader = new AdTagLoader(adsId);
            loadersByAdsId.put(adsId, loader);
        }
        loadersByMediaSource.put(adsMediaSource, loader);
        loader.addListenerWithAdView(eventListener, adViewProvider);
        updateCurrentLoader();
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        AdTagLoader loader = loadersByMediaSource.remove(adsMediaSource);
        updateCurrentLoader();
        if (loader != null) {
            loader.removeListener(eventListener);
        }
        if (player != null && loadersByMediaSource.isEmpty()) {
            player.removeListener(playerListener);
            player = null;
        }
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
        // No ad is ever prepared, as no ad group is ever announced.
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup, IOException exception) {
        // No ad is ever prepared, as no ad group is ever announced.
    }

    /** Makes the loader of the playing period's ads id the active one. */
    public void updateCurrentLoader() {
        AdTagLoader next = null;
        Player current = player;
        if (current != null) {
            Timeline timeline = current.getCurrentTimeline();
            int periodIndex = current.getCurrentPeriodIndex();
            if (!timeline.isEmpty() && periodIndex >= 0 && periodIndex < timeline.getPeriodCount()) {
                Object adsId = timeline.getPeriod(periodIndex, new Timeline.Period()).getAdsId();
                if (adsId != null) {
                    next = loadersByAdsId.get(adsId);
                }
            }
        }
        if (next != currentLoader) {
            if (currentLoader != null) {
                currentLoader.deactivate();
            }
            currentLoader = next;
            if (next != null) {
                next.activate();
            }
        }
    }
}
