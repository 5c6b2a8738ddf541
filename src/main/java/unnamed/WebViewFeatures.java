package unnamed;

import androidx.webkit.WebViewFeature;

/** Web view features the web message and profile code checks before it uses them. */
public enum WebViewFeatures {
    /** Messages with a typed payload (string or array buffer). */
    MESSAGE_PAYLOAD(WebViewFeature.WEB_MESSAGE_ARRAY_BUFFER),
    /** Named browsing profiles. */
    PROFILE(WebViewFeature.MULTI_PROFILE);

    public final String feature;

    WebViewFeatures(String feature) {
        this.feature = feature;
    }

    public final boolean isSupported() {
        return WebViewFeature.isFeatureSupported(feature);
    }

    /** The exception for a call that needs a feature this web view lacks. */
    public static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
