package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/** Recognises links served by ad, tracking and pop-under networks. */
public final class AdBlocker {
    private static final String[] AD_HOSTS = {"doubleclick", "googlesyndication", "googleads", "google-analytics",
            "googletag", "adservice", "adsystem", "adsterra", "exoclick", "propeller", "popads", "popunder", "monetag",
            "histats", "taboola", "outbrain", "effectivecpmnetwork", "onclick"};

    private AdBlocker() {
    }

    /** True when the host of the link contains a known ad network name. */
    public static boolean isAdHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host;
        try {
            host = Uri.parse(url.trim()).getHost();
        } catch (Exception e) {
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String lower = host.toLowerCase(Locale.US);
        for (String adHost : AD_HOSTS) {
            if (lower.contains(adHost)) {
                return true;
            }
        }
        return false;
    }
}
