// Stand-in for the next-gen Google Mobile Ads SDK (not served): why an ad load failed.
package com.google.android.libraries.ads.mobile.sdk.common;

public class LoadAdError {
    /** No ad was returned: this stand-in has no ad network behind it. */
    public static final int NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The ad server's answer behind the failure: none, as no request ever reaches an ad server. */
    public Object getResponseInfo() {
        return null;
    }
}
