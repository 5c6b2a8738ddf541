package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The Sepehr TV programme guide of the live-sports lists: the day keys it is asked for and the
 * request of one channel's programmes of one day (answered to a ReplayCallback, which knows the
 * provider's API base).
 */
public final class ScheduleUtils {
    private static final long DAY_MS = 24L * 60L * 60L * 1000L;

    private ScheduleUtils() {
    }

    /** The guide's day key (yyyy-MM-dd, local time) of an instant; "" for an unknown time. */
    public static String formatDate(long millis) {
        if (millis <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /** The day key of today moved by the given number of days (-1 yesterday, 1 tomorrow). */
    public static String dayOffset(int days) {
        return formatDate(System.currentTimeMillis() + days * DAY_MS);
    }

    /**
     * Asks the provider's guide for one channel's programmes of one day. Without a known API base
     * the callback is told at once, so the day still counts as done.
     */
    public static void fetchEvents(Context context, String channelId, String date, ReplayCallback callback) {
        String baseUrl = SportsStreamUtils.trimTrailingSlashes(callback.baseUrl());
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(date)) {
            callback.onResult(new IllegalStateException("sepehr_schedule_unavailable"), null);
            return;
        }
        String url = baseUrl + "/epg?channel_id=" + Uri.encode(channelId) + "&date=" + Uri.encode(date);
        HttpRequest request = HttpClient.create(context);
        request.open("GET", url);
        request.asJsonObject().enqueue(callback);
    }
}
