package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Locale;

import app.zaldero.com.NewMainActivity;
import app.zaldero.com.Views.NotificationsActivity;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.SubscriptionActivity;
import app.zaldero.com.Views.VideoDetailsActivity;

/**
 * App state kept in the "Pref" file around sessions and pushes: the cached bootstrap applied
 * again at start, the activation state of a session, and the opening of the screen a notification
 * payload points to.
 */
public final class BillingSupport {
    private BillingSupport() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return AppStateUtils.getPrefs(context);
    }

    /**
     * Trims a stored text; null and the literal "null" read as "".
     */
    public static String sanitize(String value) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        return "null".equalsIgnoreCase(trimmed) ? "" : trimmed;
    }

    /**
     * Applies the maintenance state of the last bootstrap response again, so an offline start or
     * a start with a session still honours it. Nothing is stored when no bootstrap was cached.
     */
    public static void applyCachedBootstrap(Context context) {
        String raw = getPreferences(context).getString("bootstrap_raw_json", "");
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        try {
            AppStateUtils.saveMaintenanceSettings(context, new JSONObject(raw));
        } catch (Exception ignored) {
            // a damaged cache is ignored; the next bootstrap replaces it
        }
    }

    /**
     * Without a session no activation may stay active: the activation state is cleared.
     */
    public static void resetSession(Context context) {
        AppStateUtils.clearActivation(context);
    }

    /**
     * True while the account's activation is marked active.
     */
    public static boolean isActive(Context context) {
        return getPreferences(context).getBoolean("active_status", false);
    }

    public static boolean isLoggedIn(Context context) {
        return new AuthSessionManager(context).hasAccessToken();
    }

    public static void openPayload(Activity activity, JSONObject payload) {
        dispatchPayload(activity, payload);
    }

    /**
     * Opens the screen a notification payload names through action_type, screen or type: radio
     * (with an optional station code), a movie or series by unique code, the cinema or TV tab,
     * subscription, notifications, profile, or a web link. Anything else, or no payload, opens
     * the main screen.
     */
    public static void dispatchPayload(Context context, JSONObject payload) {
        Intent intent = new Intent(context, NewMainActivity.class);
        if (payload != null) {
            String action = firstNonEmpty(payload.optString("action_type", ""), payload.optString("screen", ""), payload.optString("type", ""))
                    .toLowerCase(Locale.US);
            String url = firstNonEmpty(payload.optString("url", ""), payload.optString("deep_link", ""), payload.optString("link", ""));
            String vodCode = firstNonEmpty(payload.optString("vod_unique_code", ""), payload.optString("unique_code", ""), payload.optString("content_code", ""));
            String radioCode = firstNonEmpty(payload.optString("radio_code", ""), action.contains("radio") ? payload.optString("target_code", "") : "");
            if (action.contains("radio")) {
                intent.putExtra("extra_open_tab", "radio");
                if (!TextUtils.isEmpty(radioCode)) {
                    intent.putExtra("extra_radio_autoplay_code", radioCode);
                }
            } else if (action.contains("vod") || action.contains("movie") || action.contains("series") || action.contains("cinema")) {
                String code = firstNonEmpty(vodCode, payload.optString("target_code", ""));
                if (!TextUtils.isEmpty(code)) {
                    intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("unique_code", code);
                    intent.putExtra("media_type", firstNonEmpty(payload.optString("media_type", ""), action.contains("series") ? "series" : "movie"));
                } else {
                    intent.putExtra("extra_open_tab", "cinema");
                }
            } else if (action.contains("channel") || action.equals("tv") || action.contains("live") || action.contains("television")) {
                intent.putExtra("extra_open_tab", "tv");
            } else if (action.contains("subscription") || action.contains("vip") || action.contains("premium")) {
                intent = new Intent(context, SubscriptionActivity.class);
            } else if (action.contains("notification")) {
                intent = new Intent(context, NotificationsActivity.class);
            } else if (action.contains("profile") || action.contains("activation")) {
                intent = new Intent(context, ProfileActivity.class);
            } else if (!TextUtils.isEmpty(url) && (TextUtils.isEmpty(action) || action.contains("url") || action.contains("link") || action.contains("web"))) {
                Uri uri = Uri.parse(url);
                if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                }
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // no app for the link: the main screen opens instead
            Intent fallback = new Intent(context, NewMainActivity.class);
            if (!(context instanceof Activity)) {
                fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(fallback);
        }
    }

    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            String clean = sanitize(value);
            if (!clean.isEmpty()) {
                return clean;
            }
        }
        return "";
    }
}
