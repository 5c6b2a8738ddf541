package unnamed;

import androidx.media3.common.AdViewProvider;

/**
 * How the server-side ads loader shows its ads: the view that hosts the ad overlay, the ad SDK
 * settings, the companion/overlay configuration and the listener told of ad errors.
 */
public final class AdViewBinding {
    public final AdViewProvider adViewProvider;
    public final Object sdkSettings;
    public final Object overlayConfig;
    public final Object errorListener;

    public AdViewBinding(AdViewProvider adViewProvider, Object sdkSettings, Object overlayConfig, Object errorListener) {
        this.adViewProvider = adViewProvider;
        this.sdkSettings = sdkSettings;
        this.overlayConfig = overlayConfig;
        this.errorListener = errorListener;
    }
}
