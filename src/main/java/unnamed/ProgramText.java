package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The "now on air" line of a channel: the programme's start time and title ("20:30  News"), the
 * title alone without a time, or the fallback text when no programme is known.
 */
public final class ProgramText {
    private ProgramText() {
    }

    public static String format(Context context, String programTitle, String programTime, String fallback) {
        String title = programTitle == null ? "" : programTitle.trim();
        if (TextUtils.isEmpty(title)) {
            return fallback == null ? "" : fallback;
        }
        String time = programTime == null ? "" : programTime.trim();
        return TextUtils.isEmpty(time) ? title : time + "  " + title;
    }
}
