package unnamed;

import android.text.TextUtils;

import app.zaldero.com.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Kind 0: the answer to StreamClickListener's aparat match lookup (get_match_with_uuid). The first HLS link in
 * the answer plays through the adapter (playDirectUrl, which also resolves relative links against the entry's
 * base); a failed request or an answer without a link shows that the stream is unavailable.
 */
public final class PlaylistSource implements Callback2 {
    private static final Pattern HLS_LINK = Pattern.compile("(?:https?:)?//[^\"'\\s\\\\]+?\\.m3u8[^\"'\\s\\\\]*");

    public final StreamListAdapter adapter;
    public final StreamItem entry;
    public final String baseUrl;
    public final byte kind;

    public PlaylistSource(StreamListAdapter adapter, StreamItem entry, String baseUrl, byte kind) {
        this.adapter = adapter;
        this.entry = entry;
        this.baseUrl = baseUrl;
        this.kind = kind;
    }

    @Override
    public final void onResult(Exception error, Object result) {
        String link = error == null && result != null ? firstHlsLink(result.toString()) : "";
        if (!TextUtils.isEmpty(link)) {
            adapter.playDirectUrl(entry, link);
            return;
        }
        if (adapter.context != null) {
            ToastUtils.showErrorRes(adapter.context, R.string.stream_unavailable, 0);
        }
    }

    /** The first .m3u8 link in the text (JSON escapes of "/" undone first), or "". */
    public static String firstHlsLink(String text) {
        Matcher matcher = HLS_LINK.matcher(text.replace("\\/", "/"));
        return matcher.find() ? matcher.group() : "";
    }
}
